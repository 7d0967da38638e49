/*
 * Holds one dated money entry: an amount and an identifier inherited from Flux, a name, issue,
 * creation and update timestamps as strings, a read flag, a Link, and lists of Subtotal and
 * Schedule. Invoice extends it, and this toString produces the indented dump that
 * Contract.toString embeds for each income and invoice.
 */
package com.zalrano.android.model;

import java.util.ArrayList;

public class Income extends Flux{

        protected String created_at;
		protected String issued_at;
		protected Link link;
		protected String name;
		protected boolean read;
		protected ArrayList<Subtotal> subtotals;
        protected ArrayList<Schedule> schedule;
		protected String updated_at;
		
		/**
		 * The incomes argument is not assigned here. Invoice passes the same list up and keeps it
		 * in its own field.
		 */
		public Income(double amount, String created_at, String identifier, String issued_at
					  , Link link, String name, boolean read, ArrayList<Income> incomes
					  , ArrayList<Subtotal> subtotals
                      , ArrayList<Schedule> schedule
                      , String updated_at){
			
			super();
					
			this.amount      = amount;
			this.created_at  = created_at;
			this.identifier  = identifier;
			this.issued_at   = issued_at;
			this.link        = link;
			this.name        = name;
			this.read        = read;
			this.subtotals   = subtotals;
            this.schedule = schedule;
			this.updated_at  = updated_at;
		}
		
		public Income(){
			super();
			
			// amount, like identifier, is a Flux field, and it starts at -1 here rather than 0.
			this.amount      = -1;
			this.created_at  = null;
			this.identifier  = null;
			this.issued_at   = null;
			this.link        = null;
			this.name        = null;
			this.read        = false;
			this.subtotals   = null;
            this.schedule = null;
			this.updated_at  = null;
		}
		
		@Override
		public String toString(){
			// Each line after the first is indented by tab, twelve dots, and the link's two lines
			// by eighteen. An income nested in Contract.toString already gets a twelve-dot prefix
			// on its first line, so all of its lines line up.
			String semitab = "......";
			String tab = semitab + semitab;
			StringBuilder stb = new StringBuilder();
			
			// The link is printed through its getters, type then href, each on its own line,
			// rather than through Link.toString. The subtotals are printed by the list's own
			// toString, which gives null when there is no list, or else the elements inside square
			// brackets separated by commas.
			stb.append("name:"+this.name+"\n")
			   .append(tab+"amount:"+this.amount+"\n")
			   .append(tab+"created_at:"+this.created_at+"\n")
			   .append(tab+"identifier:"+this.identifier+"\n")
			   .append(tab+"issued_at:"+this.issued_at+"\n")
			   .append(tab+"link[\n")
			   .append(tab+semitab+this.link.getType()+"\n")
			   .append(tab+semitab+this.link.getHref()+"\n")
			   .append(tab+"]\n")
			   .append(tab+"read:"+this.read+"\n")
			   .append(tab+"subtotals:"+this.subtotals+"\n");

            // A null schedule prints as schedule[]. Otherwise ArrayList.toString writes the whole
            // list between schedule[ and ], so two entries appear as [first, second], each entry
            // being a nineteen-dot-indented Schedule block.
            if(this.schedule != null){
                stb.append(tab+"schedule[\n"+this.schedule+"\n"+tab+"]\n");
            }
            else{
                stb.append(tab+"schedule[]\n");
            }

			stb.append(tab+"updated_at:"+this.updated_at+"\n");
			return stb.toString();
		}

		/**
		 * @return the created_at
		 */
		public String getCreated_at() {
			return created_at;
		}

		/**
		 * @param created_at the created_at to set
		 */
		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		/**
		 * @return the issued_at
		 */
		public String getIssued_at() {
			return issued_at;
		}

		/**
		 * @param issued_at the issued_at to set
		 */
		public void setIssued_at(String issued_at) {
			this.issued_at = issued_at;
		}

		/**
		 * @return the link
		 */
		public Link getLink() {
			return link;
		}

		/**
		 * @param link the link to set
		 */
		public void setLink(Link link) {
			this.link = link;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the read
		 */
		public boolean isRead() {
			return read;
		}

		/**
		 * @param read the read to set
		 */
		public void setRead(boolean read) {
			this.read = read;
		}

		/**
		 * @return the subtotals
		 */
		public ArrayList<Subtotal> getSubtotals() {
			return subtotals;
		}

		/**
		 * @param subtotals the subtotals to set
		 */
		public void setSubtotals(ArrayList<Subtotal> subtotals) {
			this.subtotals = subtotals;
		}

		/**
		 * @return the updated_at
		 */
		public String getUpdated_at() {
			return updated_at;
		}

		/**
		 * @param updated_at the updated_at to set
		 */
		public void setUpdated_at(String updated_at) {
			this.updated_at = updated_at;
		}

    public ArrayList<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(ArrayList<Schedule> schedule) {
        this.schedule = schedule;
    }
}
