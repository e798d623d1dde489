/*
 * Callbacks for actions on a list item, each given its string id; onDelete also receives the row
 * position.
 */
package in.fensaro.teamtask.adapter;

public interface RemarkLitner {
    void onHistory(String id);
    void onRemider(String id);
    void onAskReport(String id);
    void onCompetion(String id);
    void onArchive(String id);
    void onDelete(String id,Integer position);
    void onButtonclicks(String id);
}
