/*
 * Callback contract passing a task id and a name when a button is clicked.
 */
package in.fensaro.teamtask.adapter;

public interface ButtonClick {
    void onButtonClick(String taskID, String name);
}
