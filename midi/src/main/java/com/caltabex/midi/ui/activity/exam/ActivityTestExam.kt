/*
 * Exam screen that reports start and stop as immediately successful, without server calls.
 */
package com.caltabex.midi.ui.activity.exam

class ActivityTestExam : ActivityExam() {
    override fun startExam() {
        startExamSuccess()
    }

    override fun stopExam() {
        stopExamSuccess()
    }

}
