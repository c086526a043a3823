package com.selrerio.fmm.lib.utils;

import com.elrario.lib.utils.DisplayUtil;

/**
 * 同 DisplayUtil（dip2px）
 */
public class DensityUtil extends DisplayUtil {
}
