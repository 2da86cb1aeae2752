/*
 * Declares an empty class with no fields or methods.
 */
package org.quatevo.com.lifeplannerpro.settings;

public class PlannerSettings {
}
