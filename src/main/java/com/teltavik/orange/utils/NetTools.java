package com.teltavik.orange.utils;

/**
 * 网络工具, 同 com.teltavik.tools.NetTools
 */
public class NetTools extends com.teltavik.tools.NetTools {
}
