package com.cyvivia.cdiaapp.utils;

/**
 * Maps build task ids to an index into the sch_colors, sch_colors_t and sch_colors_dark arrays.
 */
public class SchedulerTasks {

    /**
     * Tasks 1 to 4 keep their own index and loading (8) takes 5. Master (0) and unknown ids take 0.
     */
    public static int getColorIndex(int taskId) {
        switch (taskId) {
            case 1:
            case 2:
            case 3:
            case 4:
                return taskId;
            case 8:
                return 5;
            default:
                return 0;
        }
    }
}
