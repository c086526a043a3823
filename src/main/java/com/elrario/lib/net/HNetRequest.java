/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrario.lib.net;

public class HNetRequest {
}
