/*
 * Lets a member choose personality and hobby tags from options the server supplies, then saves
 * them. onCreate builds the views and requests the member's profile. When that succeeds it
 * requests the configuration, and initData builds two four-per-row adapters that pre-mark options
 * already on the profile. Save reads the live selection flags from both adapters and refuses to
 * send if either set is empty. Otherwise it saves characters (type 1), then interests (type 2)
 * from that callback, then closes the screen. The "page_from" extra chooses between the
 * profile-edit flow ("me_page") and the registration flow.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.BaseActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Option;
import com.elvavik.model.Tag;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ExitDialogUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.view.Loading;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsInfosActivity extends BaseActivity {

    private String TAG = TagsInfosActivity.class.getSimpleName();
    private ImageButton yBtnBack;
    private TextView yTextTitle;
    private Loading yBarLoading;
    private Context context;
    private TextView yTextBarRight;
    private ListView yListCharacter;
    private ListView yListHobby;
    private Button yBtnSave;
    private CurrentMember currentMember;
    private V2Member member;

    /**
     * Option lists from the configuration response; index i here lines up with index i of the
     * matching adapter's selection flags.
     */
    private List<Option> characters;
    private List<Option> interests;
    private int flag;
    private TagListAdapter charactersAdapter;
    private TagListAdapter interestsAdapter;

    private ExitDialogUtils exitDialogUtils;
    /**
     * Only "me_page" selects the profile-edit flow; any other value, including a missing extra, is
     * treated as registration.
     */
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_tags_infos);
        StatusBarUtils.initActivityStatusBarColor(this);
        currentMember = CurrentMember.mine(this);
        context = this;
        fromPage = getIntent().getStringExtra("page_from");

        // initView must run before apiGetMemberInfo because the request immediately shows the
        // loading bar that initView looks up.
        initView();
        apiGetMemberInfo();
        initListenr();
        // Runs after initView, so in the profile-edit flow it records the "me_page_info_tags" name
        // rather than the default.
        StatUtil.viewPage(this, page);
    }

    /**
     * Overrides the base hook with no action; this screen loads its data only from onCreate.
     */
    @Override
    protected void getDataWithRefresh() {

    }

    private void initView(){
        yBtnBack = findViewById(R.id.mi_navi_left_img);
        // The back button is hidden, so leaving goes through the onBackPressed override instead of
        // its click listener.
        yBtnBack.setVisibility(View.GONE);
        yTextTitle = findViewById(R.id.mi_navi_title);
        yTextTitle.setText("个性标签");
        yListCharacter = findViewById(R.id.daltavia_tags_character_list);
        yListHobby = findViewById(R.id.daltavia_tags_hobby_list);
        yBtnSave = findViewById(R.id.daltavia_tags_btn_save);
        yBarLoading = findViewById(R.id.daltavia_tags_loading);
        yBarLoading.hide();

        // Registration shows the progress indicator and hides the top text; profile-edit only
        // renames the stats page.
        if(!"me_page".equals(fromPage)){
            findViewById(R.id.daltavia_tags_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.daltavia_tags_top_text).setVisibility(View.GONE);
        }else{
            page = "me_page_info_tags";
        }
    }

    /**
     * The configuration request starts only after a successful profile response, even if the body
     * is null. In that case member stays null and no tags are pre-marked. The configuration
     * callback arrives later, so member is already assigned when initData reads it.
     */
    private void apiGetMemberInfo() {
        yBarLoading.show();
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {

                if (response.isSuccessful()) {
                    apiGetConfigurations();
                    if(response.body() != null)
                        member = response.body();
                } else MiApi.makeErrorText(TagsInfosActivity.this, response);
                // Hides the bar when the profile request ends; the configuration callback hides it
                // again when it finishes.
                yBarLoading.hide();
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(TagsInfosActivity.this, "请求失败", t);
                yBarLoading.hide();
            }
        });
    }

    /**
     * If the configuration body is null, no adapters are built, so the save button stays inert.
     */
    private void apiGetConfigurations() {
        MiApi.getInstance().getConfigurations().enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, Response<Configuration> response) {
                yBarLoading.hide();
                if (response.isSuccessful()) {
                    Configuration configuration = response.body();
                    if (configuration != null) {
                        characters = configuration.getCharacter();
                        interests = configuration.getInterest();
                        initData();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }

            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
                yBarLoading.hide();
            }
        });
    }

    private void initData(){
        initInterests();
        initCharacters();
    }

    /**
     * Pre-marks an option when its display text equals the value of any profile tag under the
     * personality key. For example, options [A, B, C] and profile values [B] give flags [false,
     * true, false]. The comparison uses option text, not the numeric option value that setTags
     * sends.
     */
    private void initCharacters(){
        List<Tag> selectedCharacters = new ArrayList<>();
        if(member != null)
            selectedCharacters = member.getTags("性格特点");

        if(characters != null){

            List<Boolean> selected = new ArrayList<>();
            String [] selectedTexts = new String[characters.size()];
            for(int i = 0; i < characters.size(); i++){
                selectedTexts[i] = characters.get(i).getText();
                selected.add(false);
                for(int j = 0; j < selectedCharacters.size(); j++){
                    if(selectedTexts[i].equals(selectedCharacters.get(j).getValue())){
                        selected.set(i, true);
                    }
                }
            }

            charactersAdapter = new TagListAdapter(selected, characters);
            yListCharacter.setAdapter(charactersAdapter);
        }
    }

    /**
     * Same matching as initCharacters, but against profile tags under the hobby key and the
     * interests option list.
     */
    private void initInterests(){
        List<Tag> selectedCharacters = new ArrayList<>();
        if(member != null)
            selectedCharacters = member.getTags("个人爱好");

        if(interests != null){

            List<Boolean> selected = new ArrayList<>();
            String [] selectedTexts = new String[interests.size()];
            for(int i = 0; i < interests.size(); i++){
                selectedTexts[i] = interests.get(i).getText();
                selected.add(false);
                for(int j = 0; j < selectedCharacters.size(); j++){
                    if(selectedTexts[i].equals(selectedCharacters.get(j).getValue())){
                        selected.set(i, true);
                    }
                }
            }

            interestsAdapter = new TagListAdapter(selected, interests);
            yListHobby.setAdapter(interestsAdapter);
        }
    }

    private void initListenr(){
        yBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        yBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatUtil.count(TagsInfosActivity.this, "click_save", page);
                List<Boolean> charactersSelected;
                List<Boolean> interestsSelected;

                // Nothing happens until both adapters exist, which requires the configuration to
                // have loaded with both option lists present.
                if(charactersAdapter != null && interestsAdapter != null){
                    charactersSelected = charactersAdapter.getSelected();
                    interestsSelected = interestsAdapter.getSelected();

                    List<Option> selectedCharacters = new ArrayList<>();
                    if(charactersSelected != null){
                        // Flags are index-aligned with the options list, so a true at i maps back
                        // to characters.get(i).
                        for(int i = 0; i < charactersSelected.size(); i++){
                            if(charactersSelected.get(i)){
                                selectedCharacters.add(characters.get(i));
                            }
                        }
                    }

                    // selectedInterests is a field that the type-1 callback later reads. It is
                    // cleared so repeated taps rebuild it instead of appending duplicates.
                    selectedInterests.clear();
                    if(interestsSelected != null){
                        for(int i = 0; i < interestsSelected.size(); i++){
                            if(interestsSelected.get(i)){
                                selectedInterests.add(interests.get(i));
                            }
                        }
                    }

                    // Interests are checked first, so when both sets are empty the hobby reminder
                    // is the one shown.
                    if(selectedInterests.size() == 0){
                        Toast toast = Toast.makeText(TagsInfosActivity.this, "忘记选择爱好了吗", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else if(selectedCharacters.size() == 0){
                        Toast toast = Toast.makeText(TagsInfosActivity.this, "忘记选择性格了吗", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else {
                        // Only the personality save starts here; the interest save is chained from
                        // its success callback.
                        setTags(1, selectedCharacters);
                        Toast toast = Toast.makeText(TagsInfosActivity.this, "正在保存当前修改", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }

                    Logger.i(TAG, "initListenr :: yBtnSave onClick :: "
                            + "charactersSelected = " + charactersSelected.toString()
                            + ", selectedCharacters = " + selectedCharacters
                            + ", interestsSelected = " + interestsSelected
                            + ", selectedInterests = " + selectedInterests);
                }
            }
        });
    }

    /**
     * Shared between the save click handler and the setTags callback that sends the second step.
     */
    private List<Option> selectedInterests = new ArrayList<>();
    // Characters are saved first (type 1); on success the interests follow (type 2), then the page closes.
    private void setTags(final int tagTypeId, List<Option> tags){
        // Each option's integer value becomes a tag id, in the order the options appear in the
        // list.
        int [] tagIds = new int[tags.size()];
        for(int i = 0; i < tags.size(); i++){
            tagIds[i] = tags.get(i).getValue();
        }
        // flag counts the setTags calls made so far. It is never reset. The callback tells the
        // two steps apart by tagTypeId: 1 means the character save finished, 2 means the interest
        // save finished.
        flag ++;
        // The request carries the current member's id and token along with the tag type and the
        // ids.
        MiApi.getInstance().setTags(currentMember.id, currentMember.token, tagTypeId, tagIds).enqueue(
                new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.isSuccessful()){
                    // The interest save begins only after the personality save succeeds, so a
                    // failure in step one sends nothing for interests.
                    if(tagTypeId == 1){
                        setTags(2, selectedInterests);
                    }
                    if(tagTypeId == 2){
                        // Registration flow: it sends the registration event, stores a preference
                        // flag that tags were completed, and opens MainActivity before this screen
                        // closes.
                        if(!"me_page".equals(fromPage)){
                            if(once){
                                MobclickAgent.onEvent(TagsInfosActivity.this, "member_register_success");
                                once = false;
                            }
                            PrefUtils.putBoolean(context, "finish_tags_infos", true);
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                        }
                        // Both flows close the screen once the interest save succeeds.
                        finish();
                    }
                }else{
                    // An error stops the chain. Tapping save again restarts from the personality
                    // step.
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Guards the registration analytics event so that it is sent at most once per activity
     * instance, even if the save completes more than once.
     */
    private boolean once = true;
    @Override
    public void onBackPressed() {
        // Profile-edit leaves normally. Registration instead shows an exit confirmation, created
        // on first use and reused afterwards, with its message set after showing.
        if("me_page".equals(fromPage)){
            super.onBackPressed();
        }else{
            if(exitDialogUtils == null){
                exitDialogUtils = new ExitDialogUtils(this, R.style.mi_custom_dialog);
            }
            exitDialogUtils.show();
            VdsAgent.showDialog(exitDialogUtils);
            exitDialogUtils.mTextContent.setText("未完成注册，是否退出?");

        }
    }


    /**
     * Stats page name, used by viewPage and the click_save count; initView replaces it in the
     * profile-edit flow.
     */
    private String page = "info_tags";
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Lays out options four per row. The selection list it holds is the same object that
     * getSelected returns, so taps toggle the flags that the save handler reads. The characters
     * field holds whichever option list the adapter was built with.
     */
    private class TagListAdapter extends BaseAdapter{

        private List<Boolean> selected;
        private List<Option> characters;

        public TagListAdapter(List<Boolean> selected, List<Option> characters) {
            this.selected = selected;
            this.characters = characters;
        }

        @Override
        public int getCount() {
            // Rows are the option count divided by four, rounded up: 10 options give ceil(2.5) = 3
            // rows, 8 give 2, and 0 give 0.
            return characters == null ? 0 : (int) Math.ceil(characters.size() / 4.0);
        }

        @Override
        public Object getItem(int position) {
            // The item object is never used; rows read options directly by index.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Logger.i(TAG, "TagListAdapter :: getView :: position = " + position);
            // A fresh row is inflated on every call and convertView is ignored. Text, listeners
            // and styling are rebuilt from the selection flags each time, so scrolled rows show
            // the current state.
            View view = LayoutInflater.from(TagsInfosActivity.this).inflate(R.layout.daltavia_item_tags, null);
            final TextView text1 = view.findViewById(R.id.daltavia_tags_item_text_1);
            final TextView text2 = view.findViewById(R.id.daltavia_tags_item_text_2);
            final TextView text3 = view.findViewById(R.id.daltavia_tags_item_text_3);
            final TextView text4 = view.findViewById(R.id.daltavia_tags_item_text_4);

            // Row position p covers option indexes 4p to 4p+3; for example, row 2 covers 8 to 11.
            final int index1 = position * 4;
            final int index2 = position * 4 + 1;
            final int index3 = position * 4 + 2;
            final int index4 = position * 4 + 3;

            // Slots past the end of the list are hidden. With 10 options, row 2 shows indexes 8
            // and 9 and hides slots 3 and 4.
            if(index1 < characters.size()){
                text1.setVisibility(View.VISIBLE);
                text1.setText(characters.get(index1).getText());
                // Applies the stored flag so a recreated row keeps the selection made earlier.
                setState(index1, text1);
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Logger.i(TAG, "TagListAdapter :: getView :: onClick index1 = " + index1);
                        setSelectedState(index1, text1);
                    }
                });
            }else{
                text1.setVisibility(View.GONE);
            }

            if(index2 < characters.size()){
                text2.setVisibility(View.VISIBLE);
                text2.setText(characters.get(index2).getText());
                setState(index2, text2);
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Logger.i(TAG, "TagListAdapter :: getView :: onClick index2 = " + index2);
                        setSelectedState(index2, text2);
                    }
                });
            }else{
                text2.setVisibility(View.GONE);
            }

            if(index3 < characters.size()){
                text3.setVisibility(View.VISIBLE);
                text3.setText(characters.get(index3).getText());
                setState(index3, text3);
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Logger.i(TAG, "TagListAdapter :: getView :: onClick index3 = " + index3);
                        setSelectedState(index3, text3);
                    }
                });
            }else{
                text3.setVisibility(View.GONE);
            }

            if(index4 < characters.size()){
                text4.setVisibility(View.VISIBLE);
                text4.setText(characters.get(index4).getText());
                setState(index4, text4);
                text4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Logger.i(TAG, "TagListAdapter :: getView :: onClick index4 = " + index4);
                        setSelectedState(index4, text4);
                    }
                });
            }else{
                text4.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Flips the flag in the shared list first, then restyles the slot to match the new value.
         */
        private void setSelectedState(int index, TextView view){
            selected.set(index, !selected.get(index));
            setState(index, view);
        }

        /**
         * Selected slots get the highlighted background with yellow text; unselected ones get the
         * normal background with dark gray text.
         */
        private void setState(int index, TextView view){
            if(selected.get(index)){
                view.setBackgroundResource(R.drawable.daltavia_shape_tag_choose_bg);
                view.setTextColor(getResources().getColor(R.color.daltavia_text_yellow_color));
            }else{
                view.setBackgroundResource(R.drawable.daltavia_shape_tag_normal_bg);
                view.setTextColor(getResources().getColor(R.color.mi_text_dark_gray_color));
            }
        }

        /**
         * Returns the live list, not a copy, so it reflects every toggle made so far.
         */
        public List<Boolean> getSelected() {
            return selected;
        }
    }
}
