/*
 * Holds one transaction row: three display strings, an int image value, and credit and debit
 * strings, all stored as given with no parsing. The fields are public, so callers may read them
 * directly or through getters whose names differ from the field names.
 */
package com.a.gpademo.models;

public class ModelPointTransaction {
    /**
     * Not set by either constructor, so it stays 0 until setId is called.
     */
    int id;
    public int imagemywallet;

    /**
     * Argument order matters: earned text, date, rupees, image, credit, debit; swapping two
     * strings compiles but mislabels the row.
     */
    public ModelPointTransaction(String textViewdetailearned, String textViewdetaildate, String textViewdetailrupees, int imagemywallet, String credit, String debit) {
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

    public ModelPointTransaction() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return imagemywallet;
    }

    /**
     * Returns textViewdetailearned; setEarnedorwithdraw writes the same field.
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
