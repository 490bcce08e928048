/*
 * Holds one wallet entry: three display strings, an int image value, and credit and debit strings,
 * kept exactly as supplied. Its fields and accessors match those of ModelPointTransaction except
 * that it has no id.
 */
package com.a.gpademo.models;

public class Modelwithmywallet {
    public int imagemywallet;

    /**
     * Positional order is earned text, date, rupees, image, credit, debit; the int separates the
     * two groups of strings.
     */
    public Modelwithmywallet(String textViewdetailearned, String textViewdetaildate, String textViewdetailrupees, int imagemywallet, String credit, String debit) {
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
     * Leaves every string null and the image 0 until setters or direct field writes fill them.
     */
    public Modelwithmywallet() {
    }

    public int getImage() {
        return imagemywallet;
    }

    /**
     * Getter names differ from field names: this returns textViewdetailearned.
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
