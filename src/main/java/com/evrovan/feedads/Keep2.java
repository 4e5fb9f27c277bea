package com.evrovan.feedads;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a member that a shrinker must keep under its name. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Keep2 {
}
