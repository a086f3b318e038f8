/*
 * Empty class that declares no fields or methods of its own.
 */
package com.dorbelia.commen.model.bean;

public class BaseBean {
}
