/*
 * Shows the teams a member belongs to in a collapsible list. init wires a vertical
 * LinearLayoutManager and a MineTeamAdapter over joinedTeams and hides the whole view;
 * notifyJoinedTeam later fills that list and reveals the view. The list is changed in place and
 * followed by notifyDataSetChanged, so the list passed to the adapter is never replaced. A "more"
 * row expands from the first three teams to all of them.
 */
package com.daltavia.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.elvavik.view.BlockListView
import com.daltavia.model.NewTeam
import com.daltavia.model.V2Member
import com.daltavia.view.adapter.MineTeamAdapter
import me.daltavia.R

class MemberDetailJoinedTeamsView : LinearLayout {
    private lateinit var view: View
    private lateinit var teamAdapter: MineTeamAdapter
    private val joinedTeams = ArrayList<NewTeam>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_member_joined_team, this)
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<BlockListView>(R.id.joinedTeamList).recyclerView.layoutManager = layoutManager
        teamAdapter = MineTeamAdapter(context, joinedTeams)
        view.findViewById<BlockListView>(R.id.joinedTeamList).recyclerView.adapter = teamAdapter
        // Hidden until notifyJoinedTeam finds at least one team.
        visibility = View.GONE
    }

    fun notifyJoinedTeam(member: V2Member) {
        // Reset first so a member without teams leaves the view hidden; in that case joinedTeams
        // is not cleared, so the previous member's entries stay in the hidden list.
        visibility = View.GONE
        if (member.teams != null && member.teams.size > 0) {
            visibility = View.VISIBLE
            view.findViewById<BlockListView>(R.id.joinedTeamList).recyclerView.visibility = View.VISIBLE
            // The header count is the full team total, not the number currently listed.
            view.findViewById<BlockListView>(R.id.joinedTeamList).headerSecondTitle.text = member.teams.size.toString()
            view.findViewById<BlockListView>(R.id.joinedTeamList).headerSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_35px).toFloat())
            view.findViewById<BlockListView>(R.id.joinedTeamList).headerSecondTitle.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color))
            view.findViewById<BlockListView>(R.id.joinedTeamList).headerSecondTitle.visibility = View.VISIBLE
            joinedTeams.clear()
            // Show at most three teams until "more" is tapped
            val max = if (member.teams.size > 3) 3 else member.teams.size
            // For 5 teams, indices 0 to 2 are added and the more row appears; for 2 teams both are
            // added and the row stays hidden.
            for (i in 0 until max) {
                joinedTeams.add(member.teams[i])
            }
            teamAdapter.notifyDataSetChanged()
            if (member.teams.size > 3) {
                view.findViewById<LinearLayout>(R.id.moreJoinedTeam).visibility = View.VISIBLE
                // The listener captures this member, and each call replaces it, so a tap expands
                // the latest member's teams; the row then hides itself.
                view.findViewById<LinearLayout>(R.id.moreJoinedTeam).setOnClickListener {
                    joinedTeams.clear()
                    joinedTeams.addAll(member.teams)
                    teamAdapter.notifyDataSetChanged()
                    view.findViewById<LinearLayout>(R.id.moreJoinedTeam).visibility = View.GONE
                }
            } else {
                view.findViewById<LinearLayout>(R.id.moreJoinedTeam).visibility = View.GONE
            }
        }
    }
}
