package com.selrerio.fmm.lib.interfaces;

/**
 * 聊天相关界面的标记
 */
public interface IChatInfo {
}
