/*
 * Declares an empty class with no fields or methods.
 */
package com.belviria.threeparty.ali.receive;

public class MyPushReceiver {
}
