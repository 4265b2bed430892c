/*
 * Declares an empty class whose instances carry no data.
 */
package com.brisario.smartapartment.net.bean;

public class IDcard {
}
