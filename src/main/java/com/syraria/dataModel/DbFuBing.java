/*
 * Holds one icing measurement record as an ORM entity mapped to the table fubing, with every
 * reading kept as a String column and the upload state as an Integer. Instances are filled through
 * the setters and read back through the getters. Several readings are normalized on read: the
 * unbalanced tension difference, the three-phase ground detection value, and the tension and angle
 * values of groups 1 to 3. A null or zero-length value among these is replaced by "0" and written
 * back into the field. Group 4 and the remaining columns are returned exactly as stored, and
 * toString reads the fields directly, so it shows "0" for a normalized reading only after that
 * reading's getter has run.
 */
package com.syraria.dataModel;

import android.text.TextUtils;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 覆冰
 */
@Table(name = "fubing")
public class DbFuBing extends CommonEntity {

    /**
     * Only matters if the entity goes through Java serialization, which compares this value when
     * reading; changing it makes instances written under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 采集时间
     */
    @Column(name = "CollectTime", length = 20)
    private String CollectTime;


    /**
     * 等值覆冰厚度
     */
    @Column(name = "EquivalentIcingThickness", length = 10)
    private String EquivalentIcingThickness;


    /**
     * 综合悬垂载荷
     */
    @Column(name = "CombinedSuspensionLoad", length = 10)
    private String CombinedSuspensionLoad;


    /**
     * 不平衡张力差
     */
    @Column(name = "UnbalancedTensionDifference", length = 10)
    private String UnbalancedTensionDifference;

    /**
     * 张力传感器路数
     */
    @Column(name = "NumberOfTensionSensors", length = 10)
    private String NumberOfTensionSensors;

    /**
     * 检测回路A-B-C三相对地
     */
    @Column(name = "DetectionCircuitABCThreePhaseGround", length = 10)
    private String DetectionCircuitABCThreePhaseGround;


    /**
     * 初始张力1
     */
    @Column(name = "OriginalTension1", length = 10)
    private String OriginalTension1 = "0";


    /**
     * 绝缘子串风偏角1
     */
    @Column(name = "WindDeflectionAngleOfInsulatorString1", length = 10)
    private String WindDeflectionAngleOfInsulatorString1;


    /**
     * 绝缘子串偏斜角1
     */
    @Column(name = "DeviationAngleOfInsulatorString1", length = 10)
    private String DeviationAngleOfInsulatorString1;

    /**
     * 初始张力2
     */
    @Column(name = "OriginalTension2", length = 10)
    private String OriginalTension2 = "0";


    /**
     * 绝缘子串风偏角2
     */
    @Column(name = "WindDeflectionAngleOfInsulatorString2", length = 10)
    private String WindDeflectionAngleOfInsulatorString2;


    /**
     * 绝缘子串偏斜角2
     */
    @Column(name = "DeviationAngleOfInsulatorString2", length = 10)
    private String DeviationAngleOfInsulatorString2;

    /**
     * 初始张力3
     */
    @Column(name = "OriginalTension3", length = 10)
    private String OriginalTension3 = "0";


    /**
     * 绝缘子串风偏角3
     */
    @Column(name = "WindDeflectionAngleOfInsulatorString3", length = 10)
    private String WindDeflectionAngleOfInsulatorString3;


    /**
     * 绝缘子串偏斜角3
     */
    @Column(name = "DeviationAngleOfInsulatorString3", length = 10)
    private String DeviationAngleOfInsulatorString3;

    /**
     * 初始张力4
     */
    @Column(name = "OriginalTension4", length = 10)
    private String OriginalTension4 = "0";


    /**
     * 绝缘子串风偏角4
     */
    @Column(name = "WindDeflectionAngleOfInsulatorString4", length = 10)
    private String WindDeflectionAngleOfInsulatorString4;


    /**
     * 绝缘子串偏斜角4
     */
    @Column(name = "DeviationAngleOfInsulatorString4", length = 10)
    private String DeviationAngleOfInsulatorString4;

    /**
     * 上送状态
     */
    @Column(name = "SendStatus", length = 10)
    private Integer SendStatus = 0;

    /**
     * Primary key stored in the _id column; as a primitive int it reads 0 on a fresh instance
     * until set_id assigns a value.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    /**
     * save1 to save3 are spare text columns of length 10 that no logic here reads or interprets
     * beyond get, set and toString.
     */
    @Column(name = "save1", length = 10)
    private String save1;


    @Column(name = "save2", length = 10)
    private String save2;


    @Column(name = "save3", length = 10)
    private String save3;


    public int get_id() {
        return _id;
    }


    public void set_id(int _id) {
        this._id = _id;
    }


    /**
     * Returned as stored, so null on a record whose collect time was never set; no substitution is
     * applied to this column.
     */
    public String getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(String collectTime) {
        CollectTime = collectTime;
    }

    public String getEquivalentIcingThickness() {
        return EquivalentIcingThickness;
    }

    public void setEquivalentIcingThickness(String equivalentIcingThickness) {
        EquivalentIcingThickness = equivalentIcingThickness;
    }

    public String getCombinedSuspensionLoad() {
        return CombinedSuspensionLoad;
    }

    public void setCombinedSuspensionLoad(String combinedSuspensionLoad) {
        CombinedSuspensionLoad = combinedSuspensionLoad;
    }

    /**
     * Normalizes on read: TextUtils.isEmpty is true for both null and "", so either becomes "0"
     * and is stored back, making the change visible to toString and to any later save of this
     * object. A value of " " is not empty and is returned unchanged.
     */
    public String getUnbalancedTensionDifference() {
        if(TextUtils.isEmpty(UnbalancedTensionDifference)){
            UnbalancedTensionDifference = "0";
        }
        return UnbalancedTensionDifference;
    }

    /**
     * Accepts null or an empty string; the replacement with "0" happens only when the getter is
     * called, not here.
     */
    public void setUnbalancedTensionDifference(String unbalancedTensionDifference) {
        UnbalancedTensionDifference = unbalancedTensionDifference;
    }

    /**
     * Returned as stored with no check; although it holds a count, it is kept as text and may be
     * null.
     */
    public String getNumberOfTensionSensors() {
        return NumberOfTensionSensors;
    }

    public void setNumberOfTensionSensors(String numberOfTensionSensors) {
        NumberOfTensionSensors = numberOfTensionSensors;
    }

    /**
     * Same read-time normalization as getUnbalancedTensionDifference: a field left null yields
     * "0", and afterwards the field itself holds "0".
     */
    public String getDetectionCircuitABCThreePhaseGround() {
        if(TextUtils.isEmpty(DetectionCircuitABCThreePhaseGround)){
            DetectionCircuitABCThreePhaseGround = "0";
        }
        return DetectionCircuitABCThreePhaseGround;
    }

    public void setDetectionCircuitABCThreePhaseGround(String detectionCircuitABCThreePhaseGround) {
        DetectionCircuitABCThreePhaseGround = detectionCircuitABCThreePhaseGround;
    }

    /**
     * The field starts as "0" from its initializer, but setOriginalTension1(null) or an empty
     * string can clear it; this check restores "0" on the next read.
     */
    public String getOriginalTension1() {

        if(TextUtils.isEmpty(OriginalTension1)){
            OriginalTension1 = "0";
        }
        return OriginalTension1;
    }

    public void setOriginalTension1(String originalTension1) {
        OriginalTension1 = originalTension1;
    }

    /**
     * Angle readings of groups 1 to 3 follow the same rule: an unset angle reads as "0" and the
     * field is overwritten with it.
     */
    public String getWindDeflectionAngleOfInsulatorString1() {
        if(TextUtils.isEmpty(WindDeflectionAngleOfInsulatorString1)){
            WindDeflectionAngleOfInsulatorString1 = "0";
        }
        return WindDeflectionAngleOfInsulatorString1;
    }

    public void setWindDeflectionAngleOfInsulatorString1(String windDeflectionAngleOfInsulatorString1) {
        WindDeflectionAngleOfInsulatorString1 = windDeflectionAngleOfInsulatorString1;
    }

    public String getDeviationAngleOfInsulatorString1() {
        if(TextUtils.isEmpty(DeviationAngleOfInsulatorString1)){
            DeviationAngleOfInsulatorString1 = "0";
        }
        return DeviationAngleOfInsulatorString1;
    }

    public void setDeviationAngleOfInsulatorString1(String deviationAngleOfInsulatorString1) {
        DeviationAngleOfInsulatorString1 = deviationAngleOfInsulatorString1;
    }

    /**
     * Group 2 repeats the group 1 pattern for tension, wind deflection angle and deviation angle.
     */
    public String getOriginalTension2() {
        if(TextUtils.isEmpty(OriginalTension2)){
            OriginalTension2 = "0";
        }
        return OriginalTension2;
    }

    public void setOriginalTension2(String originalTension2) {
        OriginalTension2 = originalTension2;
    }

    public String getWindDeflectionAngleOfInsulatorString2() {
        if(TextUtils.isEmpty(WindDeflectionAngleOfInsulatorString2)){
            WindDeflectionAngleOfInsulatorString2 = "0";
        }
        return WindDeflectionAngleOfInsulatorString2;
    }

    public void setWindDeflectionAngleOfInsulatorString2(String windDeflectionAngleOfInsulatorString2) {
        WindDeflectionAngleOfInsulatorString2 = windDeflectionAngleOfInsulatorString2;
    }

    public String getDeviationAngleOfInsulatorString2() {
        if(TextUtils.isEmpty(DeviationAngleOfInsulatorString2)){
            DeviationAngleOfInsulatorString2 = "0";
        }
        return DeviationAngleOfInsulatorString2;
    }

    public void setDeviationAngleOfInsulatorString2(String deviationAngleOfInsulatorString2) {
        DeviationAngleOfInsulatorString2 = deviationAngleOfInsulatorString2;
    }

    /**
     * Group 3 uses the same empty-to-"0" substitution.
     */
    public String getOriginalTension3() {
        if(TextUtils.isEmpty(OriginalTension3)){
            OriginalTension3 = "0";
        }
        return OriginalTension3;
    }

    public void setOriginalTension3(String originalTension3) {
        OriginalTension3 = originalTension3;
    }

    public String getWindDeflectionAngleOfInsulatorString3() {
        if(TextUtils.isEmpty(WindDeflectionAngleOfInsulatorString3)){
            WindDeflectionAngleOfInsulatorString3 = "0";
        }
        return WindDeflectionAngleOfInsulatorString3;
    }

    public void setWindDeflectionAngleOfInsulatorString3(String windDeflectionAngleOfInsulatorString3) {
        WindDeflectionAngleOfInsulatorString3 = windDeflectionAngleOfInsulatorString3;
    }

    public String getDeviationAngleOfInsulatorString3() {
        if(TextUtils.isEmpty(DeviationAngleOfInsulatorString3)){
            DeviationAngleOfInsulatorString3 = "0";
        }
        return DeviationAngleOfInsulatorString3;
    }

    public void setDeviationAngleOfInsulatorString3(String deviationAngleOfInsulatorString3) {
        DeviationAngleOfInsulatorString3 = deviationAngleOfInsulatorString3;
    }

    /**
     * Group 4 getters return the raw field with no empty check. Tension 4 starts as "0" but reads
     * null after setOriginalTension4(null), and both group 4 angles read null until set.
     */
    public String getOriginalTension4() {
        return OriginalTension4;
    }

    public void setOriginalTension4(String originalTension4) {
        OriginalTension4 = originalTension4;
    }

    public String getWindDeflectionAngleOfInsulatorString4() {
        return WindDeflectionAngleOfInsulatorString4;
    }

    public void setWindDeflectionAngleOfInsulatorString4(String windDeflectionAngleOfInsulatorString4) {
        WindDeflectionAngleOfInsulatorString4 = windDeflectionAngleOfInsulatorString4;
    }

    public String getDeviationAngleOfInsulatorString4() {
        return DeviationAngleOfInsulatorString4;
    }

    public void setDeviationAngleOfInsulatorString4(String deviationAngleOfInsulatorString4) {
        DeviationAngleOfInsulatorString4 = deviationAngleOfInsulatorString4;
    }

    /**
     * Starts at 0 from the initializer; as an Integer it can hold null if setSendStatus(null) is
     * called, and the getter passes that through.
     */
    public Integer getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        SendStatus = sendStatus;
    }


    public String getSave1() {
        return save1;
    }

    public void setSave1(String save1) {
        this.save1 = save1;
    }

    public String getSave2() {
        return save2;
    }

    public void setSave2(String save2) {
        this.save2 = save2;
    }

    public String getSave3() {
        return save3;
    }

    public void setSave3(String save3) {
        this.save3 = save3;
    }

    /**
     * Lists every column, including _id and the spare save fields, by direct field access rather
     * than through the getters. A normalized reading therefore shows null here until its getter
     * has replaced it with "0".
     */
    @Override
    public String toString() {
        // For a fresh instance the text begins DbFuBing{_id=0, CollectTime='null', and later shows
        // OriginalTension1='0' and SendStatus=0, because those two fields have initializers.
        return "DbFuBing{" +
                "_id=" + _id +
                ", CollectTime='" + CollectTime + '\'' +
                ", EquivalentIcingThickness='" + EquivalentIcingThickness + '\'' +
                ", CombinedSuspensionLoad='" + CombinedSuspensionLoad + '\'' +
                ", UnbalancedTensionDifference='" + UnbalancedTensionDifference + '\'' +
                ", NumberOfTensionSensors='" + NumberOfTensionSensors + '\'' +
                ", DetectionCircuitABCThreePhaseGround='" + DetectionCircuitABCThreePhaseGround + '\'' +
                ", OriginalTension1='" + OriginalTension1 + '\'' +
                ", WindDeflectionAngleOfInsulatorString1='" + WindDeflectionAngleOfInsulatorString1 + '\'' +
                ", DeviationAngleOfInsulatorString1='" + DeviationAngleOfInsulatorString1 + '\'' +
                ", OriginalTension2='" + OriginalTension2 + '\'' +
                ", WindDeflectionAngleOfInsulatorString2='" + WindDeflectionAngleOfInsulatorString2 + '\'' +
                ", DeviationAngleOfInsulatorString2='" + DeviationAngleOfInsulatorString2 + '\'' +
                ", OriginalTension3='" + OriginalTension3 + '\'' +
                ", WindDeflectionAngleOfInsulatorString3='" + WindDeflectionAngleOfInsulatorString3 + '\'' +
                ", DeviationAngleOfInsulatorString3='" + DeviationAngleOfInsulatorString3 + '\'' +
                ", OriginalTension4='" + OriginalTension4 + '\'' +
                ", WindDeflectionAngleOfInsulatorString4='" + WindDeflectionAngleOfInsulatorString4 + '\'' +
                ", DeviationAngleOfInsulatorString4='" + DeviationAngleOfInsulatorString4 + '\'' +
                ", SendStatus=" + SendStatus +
                ", save1='" + save1 + '\'' +
                ", save2='" + save2 + '\'' +
                ", save3='" + save3 + '\'' +
                '}';
    }
}
