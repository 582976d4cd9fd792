/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.neusoft.talentbase.platform.core.utils;

public class NullObject
{
}
