/*
 * Two shared string key constants, each valued as its own name in lower case.
 */
package cn.sytarex.support;

public class ConfigDefines {

    public static final String CONNECT_TO_NET = "connect_to_net";
    public static final String SHOW_NET_CONFIRM ="show_net_confirm";
}
