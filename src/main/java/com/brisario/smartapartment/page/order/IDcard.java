/*
 * Declares an empty class with no fields or methods.
 */
package com.brisario.smartapartment.page.order;

public class IDcard {
}
