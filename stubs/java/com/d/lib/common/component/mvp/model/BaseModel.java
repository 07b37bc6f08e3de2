/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): BaseModel, the common base
 * of model classes.
 */
package com.d.lib.common.component.mvp.model;

public class BaseModel {
}
