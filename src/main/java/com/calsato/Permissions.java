/*
 * Lists the three outcomes a permission check can report.
 */
package com.calsato;

public enum Permissions {
        GRANTED, DENIED, NOT_FOUND,

}
