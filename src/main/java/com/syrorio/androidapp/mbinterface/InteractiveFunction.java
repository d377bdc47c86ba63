package com.syrorio.androidapp.mbinterface;

/**
 * 切换业务 (生理期、孕期、养娃期) 功能接口
 */

public interface InteractiveFunction {
    void cutoverNews();
}
