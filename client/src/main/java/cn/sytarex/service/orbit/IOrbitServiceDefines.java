package cn.sytarex.service.orbit;

/**
 * Constants of the orbit service.
 */
public interface IOrbitServiceDefines {
}
