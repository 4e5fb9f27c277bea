package com.evrovan.feedads;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 混淆时保留该方法名 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Keep2 {
}
