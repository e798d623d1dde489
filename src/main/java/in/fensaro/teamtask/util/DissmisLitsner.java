/*
 * Single-method callback interface whose implementers receive a no-argument onDissmis call.
 */
package in.fensaro.teamtask.util;

public interface DissmisLitsner {

    public void onDissmis();
}
