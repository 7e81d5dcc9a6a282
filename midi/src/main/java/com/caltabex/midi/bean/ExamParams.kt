/*
 * Carries one exam's parameters between Android components as a Parcelable: major and level ids
 * and names, an audio list and a sign string. writeToParcel and Creator.createFromParcel must use
 * the same field order: examId, majorId, majorName, levelId, levelName, the audio count followed
 * by each AudioBean, then sign. roomId and streamId are not parceled. Each is built from the
 * current user's id the first time it is read while empty, and stays fixed after that.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable
import com.dorvilin.base.utils.StringUtils
import com.caltabex.midi.helper.UserCenter

class ExamParams(
    var examId: Int = 0,
    var majorId: String? = "",
    var majorName: String? = "",
    var levelId: String? = "",
    var levelName: String? = "",
    var audioList: List<AudioBean>,
    var sign: String = "") : Parcelable{

    var roomId: String=""//考试房间ID
    get() {
        if (StringUtils.isEmpty(field)) {
            // For example, user id 7 at 1234 seconds gives midi_7_1234. Without user info the id
            // part becomes the text null.
            field = "midi_" + UserCenter.getUserInfo()?.id + "_" + System.currentTimeMillis() / 1000
        }
        return field
    }

    var streamId: String=""//推流id，用户+考试id 唯一
    get() {
        if (StringUtils.isEmpty(field)) {
            // Unlike roomId, this has no time part, so it is the same for a given user and exam:
            // user 7 with examId 3 gives student_7_3.
            field = "student_" + UserCenter.getUserInfo()?.id + "_" + examId
        }
        return field
    }

    fun title():String?{
        return "$majorName $levelName"
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(examId)
        dest.writeString(majorId)
        dest.writeString(majorName)
        dest.writeString(levelId)
        dest.writeString(levelName)
        // The count goes first so that createFromParcel knows how many AudioBean records to read
        // back.
        dest.writeInt(audioList.size)
        for (audioBean in audioList) {
            audioBean.writeToParcel(dest,flags)
        }
        dest.writeString(sign)
    }

   class Creator : Parcelable.Creator<ExamParams> {
        override fun createFromParcel(source: Parcel): ExamParams {
            val examId = source.readInt()
            val majorId = source.readString()
            val majorName = source.readString()
            val levelId = source.readString()
            val levelName = source.readString()
            val size = source.readInt()
            val audioList = mutableListOf<AudioBean>()
            // Reads exactly size entries, so a count of zero gives an empty list.
            for (i in 0 until size){
                audioList.add(AudioBean.CREATOR.createFromParcel(source))
            }
            val sign = source.readString()

            return ExamParams(examId, majorId, majorName, levelId, levelName, audioList, sign!!)
        }

        override fun newArray(size: Int): Array<ExamParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<ExamParams> = Creator()
    }
}
