/*
 * A field annotation that holds a view id; runtime retention lets code read it by reflection while
 * the app runs.
 */
package com.bravolor.tool.ui.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动注入View的注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int id();
}
