package com.ralmerix.shuba.ui.base;

/**
 * Model基类
 */
public interface BaseModel {
}
