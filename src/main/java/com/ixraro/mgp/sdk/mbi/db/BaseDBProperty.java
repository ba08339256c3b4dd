/*
 * An empty class with no fields or methods, so it carries no state or behavior.
 */
package com.ixraro.mgp.sdk.mbi.db;

public class BaseDBProperty
{
}
