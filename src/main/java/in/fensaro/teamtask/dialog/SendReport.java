/*
 * Declares an empty class in the dialog package, with no members.
 */
package in.fensaro.teamtask.dialog;

public class SendReport {
}
