/*
 * Maps the integer item codes declared as constants to their lowercase text names, so code holding
 * a plain int can print or log it.
 */
package com.jalnetor.ball.actor_classes;

public class Item {
    public static final int none = 0, red_button = 1, garlic = 2, graffiti = 3 ,
            butter = 4, fangs = 5, bat = 6, trick = 7;

    public static String getName(int item){
        switch (item){
            case none       : return "none";
            case red_button : return "red_button";
            case garlic     : return "garlic";
            case graffiti   : return "graffiti";
            case butter     : return "butter";
            case fangs      : return "fangs";
            case bat        : return "bat";
            case trick      : return "trick";
        }
        // Reached for any code outside 0 to 7, such as -1 or 8, instead of throwing.
        return "unknown item";
    }
}
