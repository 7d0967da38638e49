/*
 * Method-only annotation holding a string array, kept at the default class retention.
 */
package com.prirara.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Require 
{
	String[] value();
}
