/*
 * A feedback dialog that asks whether the user was photographed or passed without trouble, then
 * offers direction choices taken from the direction text given at construction. onViewCreated sets
 * the question from the sign of questionType. It then picks one of three layouts: a two-way pair
 * plus a both-ways option, a single pre-checked direction, or a free-text hint. Confirm hands the
 * checked option text and the extra note to the SelectionListener and dismisses; cancel only
 * dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding2.RadioGroupBinding;

import common.view.BaseDialog;

import love.funny.helpful.chejinjing.R;

/** 反馈确认对话框，按方向提供单选项及补充说明
 */
public class RadioGroupDialog extends BaseDialog implements View.OnClickListener {

    public SelectionListener listener;
    public RadioGroupBinding binding;
    public int questionType = 0; //小于0 表示被拍过 大于0 表示走过没事
    public String direction = "";
    public RadioGroupDialog(String direction, int type) {
        widthMode = -1;
        dimAmount = 0.3F;
        // Spaces are removed so that matching sees joined text: "南 北 双向" becomes "南北双向". A null
        // direction becomes empty.
        this.direction = direction!=null?direction.replace(" ",""):"";
        this.questionType = type;
    }

    public RadioGroupDialog() {
        widthMode = -1;
        dimAmount = 0.3F;
    }

    public final void showDefaultHint() {
        binding.rgOptions.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.GONE);
        binding.etExtra.setHint("补充说一句？比如方向：东向西");
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    public final void showOptions(String direction1, String direction2, String direction3) {
        binding.rgOptions.setVisibility(View.VISIBLE);
        binding.rbOption1.setText(direction1);
        binding.rbOption2.setText(direction2);
        binding.rbOption3.setText(direction3);
    }

    /**
     * Scans the four fixed directions in order and returns the first one contained in direction.
     * It returns null when direction is empty or nothing matches. For example, "东向西路段" yields
     * "东向西".
     */
    public final String findDirection(){
        String ret = null;
        if(!TextUtils.isEmpty(direction)){
            String[] directions = new String[]{"南向北", "北向南", "东向西", "西向东"};
            for (String direction1 : directions) {
                if (direction.contains(direction1)) {
                    ret = direction1;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {

        if (R.id.tvBtnRight == v.getId()) {

            // Takes the first checked option in the order 1, 2, 3, or an empty string if none is
            // checked. isYes is always passed as true.
            String category = "";
            if(binding.rbOption1.isChecked()){
                category = binding.rbOption1.getText().toString();
            }else if(binding.rbOption2.isChecked()){
                category = binding.rbOption2.getText().toString();
            }else if(binding.rbOption3.isChecked()){
                category = binding.rbOption3.getText().toString();
            }
            String desc = binding.etExtra.getText().toString();
            if (listener != null) {
                listener.onSelected(category, desc, true);
            }
            dismiss();
        } else if (R.id.tvBtnLeft == v.getId()) {
            dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_radio_group, null, false);
        binding.setListener(this);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //此弹窗不允许点灰色背景消失
        setCancelable(false);

        //按照问题类别，设置提问文案
        String qt = "";
        // Zero matches neither branch, which leaves the question empty so only the shared second
        // line shows.
        if(this.questionType < 0){
            qt = "您是否确认被拍过？";
        }else if(this.questionType > 0){
            qt = "您是否确认走过没事？";
        }
        binding.tvQuestion.setText(qt +"\n你的反馈将会供其他车友参考，大家互帮互助共享。");
        //以下 根据direction加载不同的选项文案
        if(!TextUtils.isEmpty(this.direction)){
            // Example: "南北双向" contains the two-way marker and 南北, so the options become 南向北, 北向南
            // and 南北双向. Two-way text with neither axis falls back to the hint.
            if(this.direction.contains("双向")){
                //南向北
                if(this.direction.contains("南北") || this.direction.contains("北南")){
                    showOptions("南向北", "北向南", "南北双向");
                } else if(this.direction.contains("东西") || this.direction.contains("西东")){
                    //东向西
                    showOptions("东向西", "西向东", "东西双向");
                }else{
                    showDefaultHint();
                }
            }else {
                String finded = findDirection();
                if(!TextUtils.isEmpty(finded)) {
                    // A single direction is shown as the only option and pre-checked, so
                    // confirming without touching it reports that direction as the category.
                    binding.rgOptions.setVisibility(View.VISIBLE);
                    binding.rbOption1.setVisibility(View.VISIBLE);
                    binding.rbOption2.setVisibility(View.GONE);
                    binding.rbOption3.setVisibility(View.GONE);
                    binding.rbOption1.setText(finded);
                    binding.rbOption1.setChecked(true);
                    binding.etExtra.setHint("补充说一句？");
                }else {
                    showDefaultHint();
                }
            }
        }

    }

    public interface SelectionListener {
        void onSelected(String category, String desc, boolean isYes);
    }
}
