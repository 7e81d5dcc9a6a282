package cn.sytarex.service.thumb;

/**
 * Constants of the thumbnail service.
 */
public interface IThumbServiceDefines {
}
