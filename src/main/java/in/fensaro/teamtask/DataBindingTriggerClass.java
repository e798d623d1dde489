package in.fensaro.teamtask;

/**
 * A class so we we can determine that we are using android databinding.
 */
public class DataBindingTriggerClass {
}
