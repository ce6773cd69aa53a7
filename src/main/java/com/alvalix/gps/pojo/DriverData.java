/*
 * A serializable type with no fields or methods.
 */
package com.alvalix.gps.pojo;

import java.io.Serializable;

public class DriverData implements Serializable {
}
