/*
 * Maps one stored conductor icing sample to the traditionalfubing table through the ORM
 * annotations, and inherits whatever CommonEntity supplies. Every measured value is kept as a
 * String, so any parsing or unit handling happens in the code that fills or reads the row. The
 * summary values sit beside four fixed groups of tension and insulator-string angles, numbered 1
 * to 4, followed by three spare columns and a send flag. The class holds no logic: getters and
 * setters copy fields in and out, and the ORM reads and writes them by the column name given in
 * each annotation.
 */
package com.syraria.dataModel;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

// 数据库导线覆冰数据表
@Table(name = "traditionalfubing")
public class DaoXianDbFubing extends CommonEntity {

    /**
     * Primary key, stored in column _id. As a primitive int it is 0 on a fresh object until set_id
     * or the ORM fills it, so a zero id cannot be told apart from an unset one.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    /**
     * Collection time as text, declared with length 20, twice the length of 10 declared by each
     * value column that follows.
     */
    @Column(length = 20, name = "CollectTime")
    private String CollectTime;
    @Column(length = 10, name = "EquivalentIcingThickness")
    private String EquivalentIcingThickness;// 等效冰厚
    @Column(length = 10, name = "CombinedSuspensionLoad")
    private String CombinedSuspensionLoad;// 合成悬垂载荷
    @Column(length = 10, name = "UnbalancedTensionDifference")
    private String UnbalancedTensionDifference;// 张力差不平衡度
    /**
     * Count of valid tension sensors, stored as text; nothing in this class ties it to how many of
     * the four groups below are filled.
     */
    @Column(length = 10, name = "NumberOfTensionSensors")
    private String NumberOfTensionSensors;// 有效张力传感器个数
    /**
     * Ground status of phases A, B and C, held as a single String like the other summary values.
     */
    @Column(length = 10, name = "DetectionCircuitABCThreePhaseGround")
    private String DetectionCircuitABCThreePhaseGround;// ABC 三相接地


    /**
     * First of four fixed tension and angle groups. Each group N has OriginalTensionN,
     * DeviationAngleOfInsulatorStringN and WindDeflectionAngleOfInsulatorStringN, so a row can
     * store at most four groups, and groups that are never set stay null.
     */
    @Column(length = 10, name = "OriginalTension1")
    private String OriginalTension1;// 初始张力1
    @Column(length = 10, name = "DeviationAngleOfInsulatorString1")
    private String DeviationAngleOfInsulatorString1;// 绝缘子串偏斜角

    @Column(length = 10, name = "WindDeflectionAngleOfInsulatorString1")
    private String WindDeflectionAngleOfInsulatorString1;// 绝缘子串风偏角

    @Column(length = 10, name = "OriginalTension2")
    private String OriginalTension2;// 初始张力2
    @Column(length = 10, name = "DeviationAngleOfInsulatorString2")
    private String DeviationAngleOfInsulatorString2;// 绝缘子串偏斜角

    @Column(length = 10, name = "WindDeflectionAngleOfInsulatorString2")
    private String WindDeflectionAngleOfInsulatorString2;// 绝缘子串风偏角

    @Column(length = 10, name = "OriginalTension3")
    private String OriginalTension3;// 初始张力3
    @Column(length = 10, name = "DeviationAngleOfInsulatorString3")
    private String DeviationAngleOfInsulatorString3;// 绝缘子串偏斜角

    @Column(length = 10, name = "WindDeflectionAngleOfInsulatorString3")
    private String WindDeflectionAngleOfInsulatorString3;// 绝缘子串风偏角

    @Column(length = 10, name = "OriginalTension4")
    private String OriginalTension4;// 初始张力4
    @Column(length = 10, name = "DeviationAngleOfInsulatorString4")
    private String DeviationAngleOfInsulatorString4;// 绝缘子串偏斜角

    @Column(length = 10, name = "WindDeflectionAngleOfInsulatorString4")
    private String WindDeflectionAngleOfInsulatorString4;// 绝缘子串风偏角

    /**
     * Spare text columns save1 to save3; this class only stores them and never reads them itself.
     */
    @Column(length = 10, name = "save1")
    private String save1;
    @Column(length = 10, name = "save2")
    private String save2;
    @Column(length = 10, name = "save3")
    private String save3;

    /**
     * Send flag that starts at 0 for a new row. Being an Integer it can be set to null, and a
     * caller that unboxes the getter's result would then get a NullPointerException.
     */
    @Column(length = 10, name = "SendStatus")
    private Integer SendStatus = 0;

    /**
     * Key accessors are named after the _id column rather than in the usual bean form.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCollectTime() {
        return CollectTime;
    }

    /**
     * Assigns to the capitalized field without this., which works because the parameter name
     * differs from the field in its first letter.
     */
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

    public String getUnbalancedTensionDifference() {
        return UnbalancedTensionDifference;
    }

    public void setUnbalancedTensionDifference(String unbalancedTensionDifference) {
        UnbalancedTensionDifference = unbalancedTensionDifference;
    }

    public String getNumberOfTensionSensors() {
        return NumberOfTensionSensors;
    }

    public void setNumberOfTensionSensors(String numberOfTensionSensors) {
        NumberOfTensionSensors = numberOfTensionSensors;
    }

    public String getDetectionCircuitABCThreePhaseGround() {
        return DetectionCircuitABCThreePhaseGround;
    }

    public void setDetectionCircuitABCThreePhaseGround(String detectionCircuitABCThreePhaseGround) {
        DetectionCircuitABCThreePhaseGround = detectionCircuitABCThreePhaseGround;
    }

    /**
     * For each of groups 1 to 4, the accessors list the wind deflection angle before the deviation
     * angle, the reverse of the field order; each one just reads or writes its matching field.
     */
    public String getOriginalTension1() {
        return OriginalTension1;
    }

    public void setOriginalTension1(String originalTension1) {
        OriginalTension1 = originalTension1;
    }

    public String getWindDeflectionAngleOfInsulatorString1() {
        return WindDeflectionAngleOfInsulatorString1;
    }

    public void setWindDeflectionAngleOfInsulatorString1(String windDeflectionAngleOfInsulatorString1) {
        WindDeflectionAngleOfInsulatorString1 = windDeflectionAngleOfInsulatorString1;
    }

    public String getDeviationAngleOfInsulatorString1() {
        return DeviationAngleOfInsulatorString1;
    }

    public void setDeviationAngleOfInsulatorString1(String deviationAngleOfInsulatorString1) {
        DeviationAngleOfInsulatorString1 = deviationAngleOfInsulatorString1;
    }

    public String getOriginalTension2() {
        return OriginalTension2;
    }

    public void setOriginalTension2(String originalTension2) {
        OriginalTension2 = originalTension2;
    }

    public String getWindDeflectionAngleOfInsulatorString2() {
        return WindDeflectionAngleOfInsulatorString2;
    }

    public void setWindDeflectionAngleOfInsulatorString2(String windDeflectionAngleOfInsulatorString2) {
        WindDeflectionAngleOfInsulatorString2 = windDeflectionAngleOfInsulatorString2;
    }

    public String getDeviationAngleOfInsulatorString2() {
        return DeviationAngleOfInsulatorString2;
    }

    public void setDeviationAngleOfInsulatorString2(String deviationAngleOfInsulatorString2) {
        DeviationAngleOfInsulatorString2 = deviationAngleOfInsulatorString2;
    }

    public String getOriginalTension3() {
        return OriginalTension3;
    }

    public void setOriginalTension3(String originalTension3) {
        OriginalTension3 = originalTension3;
    }

    public String getWindDeflectionAngleOfInsulatorString3() {
        return WindDeflectionAngleOfInsulatorString3;
    }

    public void setWindDeflectionAngleOfInsulatorString3(String windDeflectionAngleOfInsulatorString3) {
        WindDeflectionAngleOfInsulatorString3 = windDeflectionAngleOfInsulatorString3;
    }

    public String getDeviationAngleOfInsulatorString3() {
        return DeviationAngleOfInsulatorString3;
    }

    public void setDeviationAngleOfInsulatorString3(String deviationAngleOfInsulatorString3) {
        DeviationAngleOfInsulatorString3 = deviationAngleOfInsulatorString3;
    }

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

    public Integer getSendStatus() {
        return SendStatus;
    }

    /**
     * Accepts any Integer, including null; no range is checked here.
     */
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
}
