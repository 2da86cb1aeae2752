// Stand-in for the directions routing library: a routing that found no route.
package com.directions.route;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
