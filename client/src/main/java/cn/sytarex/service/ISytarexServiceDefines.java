package cn.sytarex.service;

/**
 * Constants shared by SytarexService and its callers.
 */
public interface ISytarexServiceDefines {
}
