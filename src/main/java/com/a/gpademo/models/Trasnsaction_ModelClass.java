/*
 * Holds one transaction row with the same fields and accessors as ModelPointTransaction: an int
 * id, an int image value, three display strings, and credit and debit strings, all public except
 * id. Values are stored exactly as supplied; nothing is parsed or validated.
 */
package com.a.gpademo.models;

public class Trasnsaction_ModelClass {

    /**
     * Neither constructor assigns id, so it reads 0 until setId runs.
     */
    int id;
    public int imagemywallet;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Argument order: earned text, date, rupees, image, credit, debit.
     */
    public Trasnsaction_ModelClass(String textViewdetailearned, String textViewdetaildate, String textViewdetailrupees, int imagemywallet, String credit, String debit) {
        this.textViewdetailearned = textViewdetailearned;
        this.textViewdetaildate = textViewdetaildate;
        this.textViewdetailrupees = textViewdetailrupees;
        this.imagemywallet = imagemywallet;
        this.credit = credit;
        this.debit = debit;
    }

    public String credit, debit;

    public String textViewdetailearned;
    public String textViewdetaildate;
    public String textViewdetailrupees;

    /**
     * Leaves the strings null and both ints 0.
     */
    public Trasnsaction_ModelClass() {
    }

    public int getImage() {
        return imagemywallet;
    }

    /**
     * Getter names follow roles, not fields: this returns textViewdetailearned and getDateandtime
     * returns textViewdetaildate.
     */
    public String getEarnedorwithdraw() {
        return textViewdetailearned;
    }

    public String getDateandtime() {
        return textViewdetaildate;
    }


    public String getRupees() {
        return textViewdetailrupees;
    }

    public void setImage(int image) {
        this.imagemywallet = image;
    }

    public void setEarnedorwithdraw(String earnedorwithdraw) {
        this.textViewdetailearned = earnedorwithdraw;
    }

    public void setDateandtime(String dateandtime) {
        this.textViewdetaildate = dateandtime;
    }

    public void setRupees(String rupees) {
        this.textViewdetailrupees = rupees;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }
}
