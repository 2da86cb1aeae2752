/*
 * Declares an empty class with no fields or methods.
 */
package org.quatevo.com.lifeplannerpro.model.fake;

public class EduCard {
}
