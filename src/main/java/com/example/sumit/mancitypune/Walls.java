/*
 * Serializable holder for one wall post's text, image file name and location.
 */
package com.example.sumit.mancitypune;

import java.io.Serializable;

public class Walls  implements Serializable {
    String verses;
    String image;
    String location;
}
