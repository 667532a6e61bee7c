/*
 * Click callbacks a video call screen implements, one for each control, and none take arguments.
 */
package com.daltavia.interfaces

interface VideoCallClickListener {
    fun onClickInviteJoinTeam()

    fun onClickReport()

    fun onClickBugRoses()

    fun onClickPrivateLive()

    fun onClickClosePage()

    fun onClickBaseInfo()

    fun onClickCameraSwitch()

    fun onClickEditInfo()
}
