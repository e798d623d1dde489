/*
 * Declares an empty class in the firebase package with no fields or methods.
 */
package in.fensaro.teamtask.firebase;

public class MyDeviceToken  {
}
