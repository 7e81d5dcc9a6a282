package cn.sytarex.service;

/**
 * Told when the API token has expired and a new login is needed.
 */
public interface IAuthExpiredListener {
}
