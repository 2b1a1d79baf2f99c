/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvivia.cdiaapp;

public class DataBindingInfo {
}
