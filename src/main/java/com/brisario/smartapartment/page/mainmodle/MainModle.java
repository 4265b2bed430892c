/*
 * Holds a package-private getGyData method whose body does nothing.
 */
package com.brisario.smartapartment.page.mainmodle;

public class MainModle {
    void getGyData() {

    }
}
