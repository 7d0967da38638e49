/*
 * Holds a parsed list of supplier accounts, each with contracts that carry invoices, incomes and
 * documents, and answers lookups over it or builds list-view Data from it. init or
 * resetListContracts fills a static list that the static query methods and every instance read, so
 * one of them must run before the other calls. The getDataFromAll methods group items into month
 * sections and save each month as a JSON file in a cache subdirectory; when online that cache is
 * cleared and rebuilt, otherwise the saved files are read back through initWithFile into
 * per-instance lists. The For variants group one supplier's items by year through the fill
 * strategies. Deleting an account's bills rewrites the cached invoice month files on a background
 * task, then refreshes the menu.
 */
package com.zalrano.android.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.R;
import com.zalrano.android.fragment.FragmentMenu;
import com.zalrano.android.intface.Constant;
import com.zalrano.android.intface.FillStrategy;
import com.zalrano.android.model.Contract;
import com.zalrano.android.model.Document;
import com.zalrano.android.model.Income;
import com.zalrano.android.model.Invoice;
import com.zalrano.android.model.Schedule;
import com.zalrano.android.model.SupplierAccount;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;
import com.prirara.dialogsample.Dialogs;
import com.prirara.system.Information;
import com.prirara.tools.FileTools;
import com.prirara.tools.StringTools;
import com.prirara.tools.Tab;
import com.pelnolin.demo.custom_list.Data;

import java.io.File;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SupplierAccountController extends AbstractController {
	/**
	 * Selects which kind of item a shared routine handles; getAll and getAllFor handle only Income
	 * and Invoice, so Document reaches their default branch and adds nothing.
	 */
	private static enum DataType { Invoice, Income, Document };
	
	/**
	 * Static, so every controller instance and the static query methods see the same accounts;
	 * init replaces it and resetListContracts empties it in place.
	 */
	private static ArrayList<SupplierAccount> listContracts;
	/**
	 * Per-instance buffers that initWithFile overwrites on each call; they hold only the last file
	 * read, not all saved data.
	 */
	private ArrayList<Invoice> listinvoices;
	private ArrayList<Income> listincomes;
	private ArrayList<Document> listDocuments;

	/**
     * @param type
	 * @return A {@link List} of {@link SupplierAccount} that contain data
     * of the given {@code type}.
	 */
	public static ArrayList<SupplierAccount> getAll(DataType type) {
		// With a null listContracts the method skips the scan and returns this empty list
		// unsorted.
		ArrayList<SupplierAccount> list = new ArrayList<SupplierAccount>();

		if (listContracts != null){
            // The flag is reset to false after each match check, so it never carries over from one
            // contract to the next.
            boolean contain = false;
            for (SupplierAccount supaccount : listContracts) {
                ArrayList<Contract> mContracts = supaccount.getContracts();
                if (mContracts != null) {
                    for (Contract contract : mContracts) {
                        switch (type) {
                        case Income:
                            // Accounts are deduplicated by name, keeping the first one found with
                            // incomes or whose contract's service name contains "incomes".
                            if (contract.getIncomes().size() > 0 || contract.getService_name().contains(
                                    "incomes")) {
                                for (SupplierAccount maccount : list) {
                                    if (maccount.getName().equals(
                                            supaccount.getName())) {
                                        contain = true;
                                        break;
                                    } 
                                }
                                if (!contain)
                                    list.add(supaccount);
                                contain = false;
                            }
                            break;

                        // An account is added at most once by name, and only if one of its
                        // contracts has at least one invoice; any contract's service name plays no
                        // part here.
                        case Invoice:
                            if (contract.getInvoices().size() > 0) {
                                for (SupplierAccount maccount : list) {
                                    if (maccount.getName().equals(
                                            supaccount.getName())) {
                                        contain = true;
                                        break;
                                    } 
                                }
                                if (!contain)
                                    list.add(supaccount);
                                contain = false;
                            }
                            break;

                        default:
                            break;
                        }

                    }
                }
            }
			// Sorting ignores case, so an account named "beta" comes before one named "Gamma".
			Collections.sort(list, new Comparator<SupplierAccount>() {
				@Override
				public int compare(SupplierAccount s1, SupplierAccount s2) {
					return s1.getName().compareToIgnoreCase(s2.getName());
				}
			});
		}

		return list;
	}
	
	/**
	 * @return A {@link List} of {@link SupplierAccount} that contain income
	 */
	public static ArrayList<SupplierAccount> getAllIncomes() {
		return getAll(DataType.Income);
	}

	/**
	 * @return A {@link List} of {@link SupplierAccount} that contain invoices
	 */
	public static ArrayList<SupplierAccount> getAllInvoices() {
		return getAll(DataType.Invoice);
	}

	public static ArrayList<SupplierAccount> getAllIncomesFor(String supplier,
			String service) {
		return getAllFor(DataType.Income, supplier, service);
	}

	/**
	 * Return the supplier accounts named {@code supplier} that contain invoices.
	 */
	public static ArrayList<SupplierAccount> getAllInvoicesFor(
			String supplier, String service) {
		return getAllFor(DataType.Invoice, supplier, service);
	}

	/**
	 * Return all supplier account for a given supplier name that have an
	 * identifier and contain data of the given type.
	 * 
     * @param supplier
	 * @return A {@link List} of {@link SupplierAccount}
	 */
    private static ArrayList<SupplierAccount> getAllFor(DataType type, String supplier, String service) {
		// Every account added must have a non-null identifier and the exact name supplier, and the
		// name check below allows one entry per name, so the result holds at most one account.
		ArrayList<SupplierAccount> list = new ArrayList<SupplierAccount>();
        boolean contain = false;

        // The service argument is not read; only the supplier name and the data type choose
        // accounts.
        for (SupplierAccount supaccount : listContracts) {
            if (supaccount.getIdentifier() != null
                    && supaccount.getName().equals(supplier)) {
                ArrayList<Contract> mContracts = supaccount.getContracts();
                if (mContracts != null) {
                    for (Contract contract : mContracts) {
                        switch (type) {
                        case Income:
                            if (contract.getIncomes().size() > 0) {
                                for (SupplierAccount maccount : list) {
                                    if (maccount.getName().equals(
                                            supaccount.getName())) {
                                        contain = true;
                                        break;
                                    }
                                }
                                if (!contain)
                                    list.add(supaccount);
                                contain = false;
                            }
                            break;

                        case Invoice:
                            if (contract.getInvoices().size() > 0) {
                                for (SupplierAccount maccount : list) {
                                    if (maccount.getName().equals(
                                            supaccount.getName())) {
                                        contain = true;
                                        break;
                                    }
                                }
                                if (!contain)
                                    list.add(supaccount);
                                contain = false;
                            }
                            break;

                        default:
                            break;
                        }

                    }
				}
			}
		}

		Collections.sort(list, new Comparator<SupplierAccount>() {
			@Override
			public int compare(SupplierAccount s1, SupplierAccount s2) {
				return s1.getName().compareToIgnoreCase(s2.getName());
			}
		});
        return list;
	}

	/**
	 * For each cached month file, reloads its invoices, drops those whose link href starts with
	 * the account's link href, deletes the file and writes the remaining invoices back under the
	 * same path. A month left with no invoices stays deleted.
	 */
	private static boolean deleteAllBillsFor(SupplierAccount supplier) {
		String toErase = supplier.getLink().getHref();
		File allbills = new File(ZalraNo.cacheDir, "allbills");
		// No cache directory means nothing to rewrite, which counts as success.
		if (!allbills.exists())
			return true;

		ArrayList<String> mbills = new ArrayList<String>(Arrays.asList(allbills
				.list()));
		if (mbills.size() > 0) {
			for (String string : mbills) {
				File fileBefore = new File(ZalraNo.cacheDir + "/allbills/",
						string);
				// A fresh InvoicesController per file reads that file's invoices, so no state is
				// shared between months.
				InvoicesController mTest = new InvoicesController();
				mTest.init(fileBefore);
				ArrayList<Invoice> InvoiceAv = mTest.getAllInvoice();
				ArrayList<Invoice> InvoiceAf = new ArrayList<Invoice>();
				for (Invoice invoice : InvoiceAv) {
					if (!invoice.getLink().getHref().startsWith(toErase))
						InvoiceAf.add(invoice);
				}
				String path = fileBefore.getPath();

				// If the old file cannot be deleted it is left unchanged and the next file is
				// processed.
				if (!fileBefore.delete())
					continue;

				if (InvoiceAf.size() != 0) {
					File fileAfter = new File(path);
					try {
						ZalraNo.mapper.writeValue(fileAfter, InvoiceAf);
					} catch (JsonGenerationException e) {
						e.printStackTrace();
						// Any write failure returns false at once, so later month files are not
						// rewritten.
						return false;
					} catch (JsonMappingException e) {
						e.printStackTrace();
						return false;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
		}
		return true;

	}

	/**
	 * Runs the deletion off the UI thread, with the progress bar shown before and hidden after;
	 * the boolean result of deleteAllBillsFor is not used, so the success dialog appears even when
	 * a write failed.
	 */
	public static void DeleteAllBillsFor(final Context c,
			final SupplierAccount supplier, final ProgressBar progress) {
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// onPreExecute runs on the UI thread before doInBackground, so the bar is visible
				// while the files are rewritten.
				ViewUtils.visible(progress);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				deleteAllBillsFor(supplier);
				return null;
			}
        
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try {
					Dialogs.hideProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
		try {
			// The alert's button resets the bills fragment's contract and filter, updates the menu
			// and toggles it; the progress bar is hidden as soon as the alert is shown, not when
			// the button is pressed.
			Dialogs.showAlertDialog(c, Integer.valueOf(R.string.felicitation),
					Integer.valueOf(R.string.votre_compte_est_supprime),
					new DialogInterface.OnClickListener() {

						public void onClick(
								DialogInterface dialog, int which) {
							FragmentMenu.mFragMyBills
									.setContractObject(null);
							Logger.logi(
								this,
									"setFilter From onPostExecute supacccontroler");
							FragmentMenu.mFragMyBills.setFilter(
									c.getString(R.string.mes_comptes),
									null, 0);
							FragmentMenu.updateMenu(true);
							FragmentMenu.mFragMenu
									.toggle("SupplierAccountController onPostExecute");
						}
					});
					ViewUtils.gone(progress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
		};
		asyncTask.execute();

	}
	
	
	/**
	 * Creates the shared list if absent and empties it, so later lookups see no accounts rather
	 * than a null list.
	 */
	public void resetListContracts() {
		if (listContracts == null) {
			listContracts = new ArrayList<SupplierAccount>();
		}
		listContracts.clear();
	}

	@SuppressWarnings("unchecked")
	public void init(Object response) {
	    try {
		if (response != null
				&& (response instanceof String || response instanceof File)) {
			if (response instanceof String)
				jp = jsonFactory.createJsonParser((String) response);
			else
				jp = jsonFactory.createJsonParser((File) response);
			listContracts = objectMapper.readValue(jp,new TypeReference<ArrayList<SupplierAccount>>() {});
		} else {
			Logger.logi(this, "reponse null");
			listContracts = new ArrayList<SupplierAccount>();
		}
		} catch (JsonParseException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		} finally {
		    // The finally block closes the parser whether parsing succeeded or failed.
		    closeParser();
		}

	}



/**
 * initialiser le jsonparser avec la réponse passer en param
 * @param response: réponse se trouvant dans un fichier
 * @param type: les types qui peuvent etre dans un fichier sont Income , Invoice, Document
 */
	@SuppressWarnings("unchecked")
	void initWithFile(File response,DataType type) {
	// On a parse or IO error, as for a null file, only the list of the given type is reset to
	// empty.
	if (response != null) {
		try {
			jp = jsonFactory.createJsonParser(response);
			switch (type) {
			case Income:
				listincomes = objectMapper.readValue(jp,new TypeReference<ArrayList<Income>>() {});
				break;
			case Invoice:
				listinvoices = objectMapper.readValue(jp,new TypeReference<ArrayList<Invoice>>() {});
				break;
			case Document:
				listDocuments = objectMapper.readValue(jp,new TypeReference<ArrayList<Document>>() {});
				break;

			default:
				break;
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			// The retry passes null, which takes the else branch, so the recursion ends after one
			// extra call and the list of that type becomes empty.
			initWithFile(null, type);
		} catch (IOException e) {
			e.printStackTrace();
			initWithFile(null, type);
		} finally {
			closeParser();
		}
	} else {
		Logger.logi(this, "reponse null");
		switch (type) {
		case Income:
			listincomes = new ArrayList<Income>();
			break;
		case Invoice:
			listinvoices = new ArrayList<Invoice>();
			break;
		case Document:
			listDocuments = new ArrayList<Document>();
			break;

		default:
			break;
		}
	}

}

// initWithFile avec le type Invoice
    void initInvoice(File response) {
	// Loads one saved month file into listinvoices, replacing its previous contents.
	initWithFile(response,DataType.Invoice);

    }
// initWithFile avec le type Income
    void initIncome(File response) {
	// Loads one saved month file into listincomes, replacing its previous contents.
	initWithFile(response,DataType.Income);
    }

    // initWithFile avec le type Document

    void initDocument(File response) {
	// Loads one saved month file into listDocuments, replacing its previous contents.
	initWithFile(response,DataType.Document);

    }



	/**
	 * Counts entries of the shared list, which needs init or resetListContracts to have run.
	 */
	public int size() {
		return listContracts.size();
	}

	/**
	 * id is a position in the shared list, not an account identifier; out-of-range positions throw
	 * IndexOutOfBoundsException.
	 */
	public SupplierAccount get(int id) {
		return listContracts.get(id);
	}

    /**
     * Keeps, in list order, the first account of each name whose status is one of six listed
     * values, then sorts them by name ignoring case. An account with any other status is skipped,
     * so a later account of the same name with a listed status can still be taken.
     */
    public ArrayList<SupplierAccount> getAllSupplier() {
		ArrayList<SupplierAccount> listSupplier = new ArrayList<SupplierAccount>();
        boolean contain = false;

        for (SupplierAccount supaccount : listContracts) {
            for (SupplierAccount maccount : listSupplier) {
                if (maccount.getName().equals(supaccount.getName())) {
                    contain = true;
                    break;
                }
            }

            if (!contain) {
                if ("CredentialsIncorrect".equals(supaccount.getStatus())
                        || "OK".equals(supaccount.getStatus())
                        || "Scraping".equals(supaccount.getStatus())
                        || "Resigned".equals(supaccount.getStatus())
                        || "TemporaryError".equals(supaccount.getStatus())
                        || "PermanentError".equals(supaccount.getStatus())) {
                    listSupplier.add(supaccount);
                }
            }

            contain = false;
        }

        // The result passes through Tab.removeDoublon before sorting.
        listSupplier = Tab.removeDoublon(listSupplier);

        Collections.sort(listSupplier, new Comparator<SupplierAccount>() {
            @Override
            public int compare(SupplierAccount s1, SupplierAccount s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }
        });
        
        return listSupplier;
    }

	
	
	/**
	 * Returns the first account, in list order, that owns an invoice with exactly this name, or
	 * null when none does.
	 */
	public SupplierAccount getSupplierFromName(String InvoiceName){
		for (SupplierAccount mSupplier : listContracts) {
			if (mSupplier.getContracts() != null) {
				ArrayList<Contract> mContracts = mSupplier.getContracts();
		    	for (Contract mContract : mContracts) {
			    	ArrayList<Invoice> mInvoices = mContract.getInvoices();
				    	for (Invoice mInvoice : mInvoices) {
					    	if (mInvoice.getName().equals(InvoiceName)) {
					    		return mSupplier;
					    	}
				    	}
			    }
			 }
		}
		return null;
	}
	
	/**
	 * @param type the type of data to retrieve.
	 * @param nameOrId the id or name of the expected data
	 * @return For an invoice, the name of the contract that owns it; for an
	 * income, the name of the supplier account that owns it.
	 */
	public String getContractNameFrom(DataType type, String nameOrId) {
		// An empty nameOrId returns null without scanning.
		if (!nameOrId.equals("")) {
			for (SupplierAccount supaccount : listContracts) {
				if (supaccount.getContracts() != null) {
					for (Contract contract : supaccount.getContracts()) {
						switch (type) {
						case Income:
							if (contract.getIncomes() != null) {
								for (Income mincome : contract.getIncomes()) {
									if (mincome.getName().equals(nameOrId)) {
										return supaccount.getName();
									}
								}
							}
							break;

						case Invoice:
							if (contract.getInvoices() != null) {
								for (Invoice minvoice : contract.getInvoices()) {
									// Invoices are matched on the identifier of their first
									// schedule entry, not on their name.
									Schedule firstSchedule = minvoice.getSchedule().get(0);
									if (firstSchedule.getIdentifier().equals(nameOrId)) {
										return contract.getName();
									}
								}
							}
							break;

						default:
							break;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return The contract name corresponding to the invoice id {@code id}, or null if not found.
	 */
	public String getContractNameFromInvoices(String id) {
		return getContractNameFrom(DataType.Invoice, id);
	}
	
	/**
	 * @return The supplier account name corresponding to the Income name {@code name}, or null if not found.
	 */
	public String getContractNameFromIncomes(String name) {
		return getContractNameFrom(DataType.Income, name);
	}

	/**
	 * Returns pairs of contract name and unread-invoice count, as text, for the supplier's named
	 * contracts that hold at least one invoice. A contract with three invoices of which one is
	 * read gives {name, "2"}.
	 */
	public ArrayList<String[]> getAllInvoiceContractName(String supplier) {
		ArrayList<String[]> contractsName = new ArrayList<String[]>();
		int i = 0;

		if (!supplier.equals("")) {

			for (SupplierAccount supaccount : listContracts) {
				if (supaccount.getContracts() != null) {
					for (Contract contract : supaccount.getContracts()) {
						if (contract != null) {
							if (supaccount.getName().equals(supplier)
									&& !StringTools.isEmpty(contract.getName())) {
								ArrayList<Invoice> mesInv = null;

								if (contract.getInvoices() != null)
									mesInv = contract.getInvoices();
								if (mesInv != null && mesInv.size() > 0) {
									for (Invoice inv : mesInv) {
										if (!inv.isRead())
											i++;
									}
									contractsName.add(new String[] {
											contract.getName(), i + "" });
								}

								// The counter is reset after each matching contract so counts
								// never add up across contracts.
								i = 0;

							}
						}
					}
				}
			}
		}
		return contractsName;
	}

	/**
	 * Like getAllInvoiceContractName but counts unread incomes too, and also lists named contracts
	 * with no items, each with the count "0".
	 */
	public ArrayList<String[]> getAllContractName(String supplier) {
		ArrayList<String[]> contractsName = new ArrayList<String[]>();
		int i = 0;

		if (!supplier.equals("")) {

			for (SupplierAccount supaccount : listContracts) {
				if (supaccount.getContracts() != null) {
					for (Contract contract : supaccount.getContracts()) {
						if (supaccount.getName().equals(supplier) && !StringTools.isEmpty(contract.getName())) {
							ArrayList<Invoice> mesInv = contract.getInvoices();
							if (mesInv != null && mesInv.size() > 0) {
								for (Invoice inv : mesInv) {
									if (!inv.isRead())
										i++;
								}
							}

							ArrayList<Income> mesInc = contract.getIncomes();
							if (mesInc != null && mesInc.size() > 0) {
								for (Income inc : mesInc) {
									if (!inc.isRead())
										i++;
								}
							}
							contractsName.add(new String[] { contract.getName(),
									i + "" });
							i = 0;

						}
					}
				}
			}
		}
		return contractsName;
	}

	/**
	 * Returns the name of the first contract holding a document with this name, or null for an
	 * empty id or no match.
	 */
	public String getContractNameFromDoc(String id) {
		if (!id.equals("")) {
			for (SupplierAccount supaccount : listContracts) {
				if (supaccount.getContracts() != null) {
					for (Contract contract : supaccount.getContracts()) {
						if (contract.getDocuments() != null) {
							for (Document mDoc : contract.getDocuments()) {
								if (mDoc.getName().equals(id)) {
									return contract.getName();
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Compares only the month: the first word of a "<Month> <year>" title, turned into a number by
	 * DateUtils.getMonthInt plus one, against the second dash-separated field of created_at, so
	 * "04" there matches month number 4. The year is not checked.
	 */
	private boolean isInMonth(String string, String created_at) {
		String month = string.split(" ")[0];
		int monthM = DateUtils.getMonthInt(month) + 1;
		int monthD = Integer.valueOf(created_at.split("-")[1]);
		return monthM == monthD;
	}

	/**
	 * Without a contract filter every income of the supplier is kept.
	 */
	public Data getDataFromAllIncomesFor(final String name) {
		return getDataFromAllIncomesFor(name, null);
	}

	/**
	 * Return the data of all incomes
	 * 
	 * 
	 * @return Data, the data loaded
	 */
	public Data getDataFromAllIncomesFor(final String name,
			final String cfilter) {
		Logger.logi(this, "name;" + name + " cfilter:" + cfilter);
		Data data = new Data();
		ArrayList<Income> mIncomes = new ArrayList<Income>();
		// Collects the incomes of every account whose getSupplier value, not its display name,
		// equals name.
		fillListForName(name, mIncomes, new IncomeFillStrategy());

		ArrayList<Date> mHeaders = new ArrayList<Date>();
		List<Income> mRows = new ArrayList<Income>();

		for (Income mincome : mIncomes) {
			if (cfilter == null) {
				mHeaders.add(DateUtils.getYearFormat(mincome.getIssued_at()));
				mRows.add(mincome);
			} else {
				// cfilter keeps only incomes whose first schedule identifier resolves, through the
				// shared ZalraNo.supplierAccount, to a contract named cfilter.
				if (cfilter.equals(ZalraNo.supplierAccount
						.getContractNameFromInvoices(mincome
								.getSchedule().get(0).getIdentifier()))) {
					mHeaders.add(DateUtils.getYearFormat(mincome
							.getIssued_at()));
					mRows.add(mincome);
				}
			}
		}

		// Headers come from getYearFormat and pass through sortDataListHeader, giving one entry
		// per year in the order DateUtils.sortDate returns.
		mHeaders = sortDataListHeader(mHeaders);
		// Rows are sorted newest first, so the rows within each year section keep that order.
		mRows = sortIncomeByDate(mRows);

		Calendar cal = Calendar.getInstance();
		for (Date adate : mHeaders) {
			cal.setTime(adate);
			int year = cal.get(Calendar.YEAR);

			// Each title is followed by exactly one row list, so title i and row list i in Data
			// describe the same year.
			data.addTitle(year + "");

			ArrayList<Income> filter = new ArrayList<Income>();
			for (Income row : mRows) {
				cal.setTime(DateUtils.getDate(row.getIssued_at()));
				if (cal.get(Calendar.YEAR) == year) {
					filter.add(row);
				}
			}

			ArrayList<Object> rows = new ArrayList<Object>();
			for (Income row : filter) {
				rows.add(row);
			}

			data.addRowItem(rows);
		}

		return data;
	}

	/**
	 * Without a contract filter every invoice of the supplier is kept.
	 */
	public Data getDataFromAllInvoicesFor(final String name) {
		return getDataFromAllInvoicesFor(name, null);
	}

	/**
	 * 
	 * @return data, its a specifique Class
	 */
	public Data getDataFromAllInvoicesFor(final String name,
			final String cfilter) {
		Data data = new Data();
		ArrayList<Invoice> mInvoices = new ArrayList<Invoice>();
		// Collects the invoices of every account whose getSupplier value equals name.
		fillListForName(name, mInvoices, new InvoiceFillStrategy());

		ArrayList<Date> mHeaders = new ArrayList<Date>();
		List<Invoice> mRows = new ArrayList<Invoice>();

		for (Invoice minvoice : mInvoices) {
			if (cfilter == null) {
				mHeaders.add(DateUtils
						.getYearFormat(minvoice.getIssued_at()));
				mRows.add(minvoice);
			} else {
				// cfilter keeps only invoices whose first schedule identifier resolves, through
				// the shared supplierAccount, to a contract named cfilter.
				if (cfilter.equals(ZalraNo.supplierAccount
						.getContractNameFromInvoices(minvoice
								.getSchedule().get(0).getIdentifier()))) {
					Date datem = DateUtils.getYearFormat(minvoice
							.getIssued_at());
					mHeaders.add(datem);
					mRows.add(minvoice);
				}

			}
		}
		Logger.logi(this, "taille mrows:" + mRows.size());
		mHeaders = sortDataListHeader(mHeaders);
		mRows = sortInvoiceByDate(mRows);

		Calendar cal = Calendar.getInstance();
		for (Date adate : mHeaders) {
			cal.setTime(adate);
			int year = cal.get(Calendar.YEAR);
			// Year sections are built the same way as for incomes: one title and one row list per
			// distinct year.
			data.addTitle(year + "");

			ArrayList<Income> filter = new ArrayList<Income>();
			for (Income row : mRows) {
				cal.setTime(DateUtils.getDate(row.getIssued_at()));
				if (cal.get(Calendar.YEAR) == year) {
					filter.add(row);
				}
			}

			ArrayList<Object> rows = new ArrayList<Object>();
			for (Income row : filter) {
				rows.add(row);
			}
			data.addRowItem(rows);

		}
		return data;
	}

	public void eraseAllBillsCache() {
		// getDir returns null when the directory cannot be created, and that null is passed on as
		// is.
		File allbills = getDir("allbills");
		FileTools.recursiveDeleteContent(allbills);
	}

    /**
     * Returns the named subdirectory of the cache directory, creating it if absent; returns null
     * only when mkdir fails.
     */
    private File getDir(String dirName) {
        File file = new File(ZalraNo.cacheDir, dirName);
        if (!file.exists())
            if (!file.mkdir())
                file = null;
        return file;
    }

	/**
	 * 
	 * @return data, its a specifique Class for the listview
	 */
	public Data getDataFromAllIncomes(Context act) {
		// When online, the month files are rebuilt from listContracts, as for the invoices.
		if (Information.isConnected(act))
			FileTools.recursiveDeleteContent(getDir("statements"));
		File statements = getDir("statements");
		Data data = new Data();

		if (statements != null) {
			ArrayList<Income> mIncomes = new ArrayList<Income>();
			ArrayList<String> mstatements = new ArrayList<String>();

			// File.list() returns null on an IO error, which here is treated like an empty
			// directory.
			if (statements.list() != null)
				mstatements.addAll(Arrays.asList(statements.list()));
			// Month files exist only after a first build. Offline, once the directory holds any
			// file, listContracts is not read here and the files are shown as written.
			if (mstatements.size() < 1) {
				for (SupplierAccount mSupplier : listContracts) {
					ArrayList<Contract> mContracts = mSupplier.getContracts();
					if (mContracts != null) {
						for (Contract mcontract : mContracts) {
							// Gathers the incomes of every contract of every account, across all
							// suppliers.
							mIncomes.addAll(mcontract.getIncomes());
						}
					}
				}

				ArrayList<Date> mHeaders = new ArrayList<Date>();
				List<Income> mRows = new ArrayList<Income>();
				for (Income minvoice : mIncomes) {
					mHeaders.add(DateUtils.getMonthFormat(minvoice
							.getIssued_at()));
					mRows.add(minvoice);
				}

				// One header per distinct month, from getMonthFormat, so each month becomes one
				// section and one file.
				mHeaders = sortDataListHeader(mHeaders);
				mRows = sortIncomeByDate(mRows);

				Calendar cal = Calendar.getInstance();
				for (Date adate : mHeaders) {
					cal.setTime(adate);
					int month = cal.get(Calendar.MONTH);
					int year = cal.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based like the array from getMonths(), so MONTH 2
					// gives the third name, in French as DateUtils parses them. The same capitalised
					// "<month> <year>" text is both the title and the cache file name, which the
					// comparator parses later.
					String smonth = new DateFormatSymbols(Locale.FRANCE).getMonths()[month];
					data.addTitle(StringTools.capitalize(smonth + " " + year));
					File mstatement = new File(statements, StringTools
							.capitalize(smonth + " " + year));

					ArrayList<Income> filter = new ArrayList<Income>();
					for (Income row : mRows) {
						cal.setTime(DateUtils.getDate(row.getIssued_at()));
						if (cal.get(Calendar.MONTH) == month
								&& cal.get(Calendar.YEAR) == year) {
							filter.add(row);
						}
					}
					try {
						// A failed write is only printed; the section is still shown from memory,
						// but that month will be missing from the cache on the next offline load.
						ZalraNo.mapper.writeValue(mstatement, filter);
					} catch (JsonGenerationException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					ArrayList<Object> rows = new ArrayList<Object>();
					for (Income row : filter) {
						rows.add(row);
					}

					data.addRowItem(rows);

				}

			} else {
				// Saved file names are ordered by year then month with GeneralBillsFileComparator,
				// then reversed so the newest month comes first.
				Collections.sort(mstatements, new GeneralBillsFileComparator());
				Collections.reverse(mstatements);

				for (String string : mstatements) {
					data.addTitle(string);
					File mbill = new File(statements, string);
					// Reloads listincomes from this file, so its rows are copied before the next
					// file replaces them.
					initIncome(mbill);
					ArrayList<Object> rows = new ArrayList<Object>();
					for (Income invoice : listincomes) {
						rows.add(invoice);
					}
					data.addRowItem(rows);
				}

			}
		}
		return data;
	}

	/**
	 * Headers are passed through Tab.removeDoublon and then ordered by DateUtils.sortDate.
	 */
	private ArrayList<Date> sortDataListHeader(ArrayList<Date> mHeaders) {
		return DateUtils.sortDate(Tab.removeDoublon(mHeaders));

	}

	/**
	 * 
	 * @return data, its a specifique Class for the listview
	 */
	public Data getDataFromAllInvoices(Context act) {
		// The erase goes through the shared supplierAccount instance, whose cache directory is the
		// same allbills folder under the cache directory.
		if (Information.isConnected(act)) {
			ZalraNo.supplierAccount.eraseAllBillsCache();
		}
		File allbills = getDir("allbills");
		Data data = new Data();

		if (allbills != null) {
			ArrayList<Invoice> mInvoices = new ArrayList<Invoice>();
			ArrayList<String> mbills = new ArrayList<String>();

			if (allbills.list() != null)
				mbills.addAll(Arrays.asList(allbills.list()));
			if (mbills.size() < 1) {
				for (SupplierAccount mSupplier : listContracts) {
					ArrayList<Contract> mContracts = mSupplier.getContracts();
					if (mContracts != null) {
						for (Contract mcontract : mContracts) {
							// Gathers the invoices of every contract of every account, across all
							// suppliers.
							mInvoices.addAll(mcontract.getInvoices());
						}
					}
				}

				ArrayList<Date> mHeaders = new ArrayList<Date>();
				List<Invoice> mRows = new ArrayList<Invoice>();
				for (Invoice minvoice : mInvoices) {
					mHeaders.add(DateUtils.getMonthFormat(minvoice
							.getIssued_at()));
					mRows.add(minvoice);
				}

				mHeaders = sortDataListHeader(mHeaders);
				mRows = sortInvoiceByDate(mRows);

				Calendar cal = Calendar.getInstance();
				for (Date adate : mHeaders) {
					cal.setTime(adate);
					int month = cal.get(Calendar.MONTH);
					int year = cal.get(Calendar.YEAR);
					String smonth = new DateFormatSymbols(Locale.FRANCE).getMonths()[month];
					data.addTitle(StringTools.capitalize(smonth + " " + year));
					File mbill = new File(allbills, StringTools
							.capitalize(smonth + " " + year));

					ArrayList<Invoice> filter = new ArrayList<Invoice>();
					for (Invoice row : mRows) {
						cal.setTime(DateUtils.getDate(row.getIssued_at()));
						if (cal.get(Calendar.MONTH) == month
								&& cal.get(Calendar.YEAR) == year) {
							filter.add(row);
						}
					}
					try {
						ZalraNo.mapper.writeValue(mbill, filter);
					} catch (JsonGenerationException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					ArrayList<Object> rows = new ArrayList<Object>();
					for (Invoice row : filter) {
						rows.add(row);
					}

					data.addRowItem(rows);

				}

			} else {
				// Same ordering as the statements: year then month, reversed to newest first.
				Collections.sort(mbills, new GeneralBillsFileComparator());
				Collections.reverse(mbills);

				for (String string : mbills) {
					data.addTitle(string);
					File mbill = new File(allbills, string);
					// Loads each month file into listinvoices before its rows are copied; a file
					// that fails to parse gives no rows.
					initInvoice(mbill);
					ArrayList<Object> rows = new ArrayList<Object>();
					for (Invoice invoice : listinvoices) {
						rows.add(invoice);
					}
					data.addRowItem(rows);
				}

			}
		}
		return data;
	}

	/**
	 * Maps an account's display name to its getSupplier value, taking the first account with that
	 * name; null when none matches.
	 */
	public String getSupplierFromSupplierName(String supplierName) {
		for (SupplierAccount mSupplier : listContracts) {
			if (supplierName.equals(mSupplier.getName())) {
				return mSupplier.getSupplier();
			}
		}
		return null;
	}

	/**
	 * 
	 * @return data, its a specifique Class for the listview
	 */
	public Data getDataFromAllDocuments(Context act) {
		// When online, the month files are rebuilt from the documents controller's list.
		if (Information.isConnected(act))
			FileTools.recursiveDeleteContent(getDir("documents"));
		File documents = getDir("documents");
		Data data = new Data();

		if (documents != null) {
			// The current document list comes from documentsController and is kept in
			// listDocuments before any saved file is read.
			listDocuments = ZalraNo.documentsController
					.getAllDocuments();
			ArrayList<String> mdocuments = new ArrayList<String>();

			if (documents.list() != null)
				mdocuments.addAll(Arrays.asList(documents.list()));
			if (mdocuments.size() < 1) {
				Logger.logi(this, "document sans sauvegarde");
				ArrayList<Date> mHeaders = new ArrayList<Date>();
				List<Document> mRows = new ArrayList<Document>();
				for (Document mDocument : listDocuments) {
					mHeaders.add(DateUtils
							.getMonthFormat(mDocument.getCreated_at()));
					mRows.add(mDocument);
				}

				mHeaders = sortDataListHeader(mHeaders);
				mRows = sortDocumentByDate(mRows);

				Calendar cal = Calendar.getInstance();
				for (Date adate : mHeaders) {
					cal.setTime(adate);
					int month = cal.get(Calendar.MONTH);
					int year = cal.get(Calendar.YEAR);
					String smonth = new DateFormatSymbols(Locale.FRANCE).getMonths()[month];
					data.addTitle(StringTools.capitalize(smonth + " " + year));
					File mdocument = new File(documents, StringTools
							.capitalize(smonth + " " + year));

					try {
						// The file is created before writing; if creation throws, that month gets
						// a title but no row list, so titles and rows go out of step.
						mdocument.createNewFile();
						ArrayList<Document> filter = new ArrayList<Document>();
						for (Document row : mRows) {
							cal.setTime(DateUtils.getDate(row.getCreated_at()));
							if (cal.get(Calendar.MONTH) == month
									&& cal.get(Calendar.YEAR) == year) {
								filter.add(row);
							}
						}
						try {
							ZalraNo.mapper.writeValue(mdocument, filter);
						} catch (JsonGenerationException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						ArrayList<Object> rows = new ArrayList<Object>();
						for (Document row : filter) {
							// Rows are checked again with isInMonth, which compares only the month
							// part of created_at with the title.
							if (isInMonth(
									StringTools.capitalize(smonth + " " + year),
									row.getCreated_at())) {
								rows.add(row);
							}
						}

						data.addRowItem(rows);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				Logger.logi(this, "à partir des sauvegarde:");
				Collections
						.sort(mdocuments, new GeneralBillsFileComparator());
				Collections.reverse(mdocuments);
				// fromnet holds the list from documentsController, captured before initDocument
				// replaces listDocuments, so each saved file is compared with that same list.
				ArrayList<Document> fromnet;
				if (listDocuments == null) {
					fromnet = new ArrayList<Document>();
				} else {
					fromnet = listDocuments;
				}

				for (String string : mdocuments) {// repeter autant de fois que
											// des dossiers qui contiennent les
											// documents
					data.addTitle(string);
					File mdocument = new File(documents, string);
					initDocument(mdocument);
					ArrayList<Object> rows = new ArrayList<Object>();
					// Equal lists mean the saved file matches; otherwise the section is filled
					// from fromnet and the file is rewritten with the whole fromnet list, every
					// month included, so the next comparison for that file can succeed.
					if (isDocumentListEqual(listDocuments, fromnet)) {
						// mDocument: c'est un objet unique d'une liste creer à
						// partir des sauvegarde
						for (Document mDocument : listDocuments) {
							if (isInMonth(string, mDocument.getCreated_at())) {
								rows.add(mDocument);
							}
						}
						data.addRowItem(rows);
					} else {
						// remplisser à partir des réponses le menu à glisser
						// et remplacer le fichier existant
						for (Document mDocument : fromnet) {
							if (isInMonth(string, mDocument.getCreated_at())) {
								rows.add(mDocument);
							}
						}
						data.addRowItem(rows);
						// The file is written only if FileTools.resetFile returns true.
						if (FileTools.resetFile(mdocument)) {
							try {
								ZalraNo.mapper
										.writeValue(mdocument, fromnet);
							} catch (JsonGenerationException e) {
								e.printStackTrace();
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

						}

					}
				}

			}
		}
		return data;
	}

	/**
	 * Compares element by element in order with equals, so the same documents in another order
	 * count as different; lists of different sizes are unequal at once and only the first mismatch
	 * is logged.
	 */
	Boolean isDocumentListEqual(ArrayList<Document> list1,
			ArrayList<Document> list2) {
		if (list1.size() == list2.size()) {
			int len = list1.size();
			boolean isequal = true;
			for (int i = 0; i < len; i++) {
				if (!list1.get(i).equals(list2.get(i))) {
					isequal = false;
					Logger.logi(this, list1.get(i).getName() + " différent de "
							+ list2.get(i).getName());
					break;
				}
			}
			return isequal;
		} else {
			return false;
		}
	}

	/**
	 * Fills {@code listToFill} with elements of the contracts found for {@code name}, following
	 * {@code fillStrategy} rules.
	 * 
	 * @param name the supplier name used to find contracts.
	 * @param listToFill the list to fill.
	 * @param fillStrategy the strategy to use to fill {@code listToFill}.
	 * @param <E> the type of elements that are inside {@code listToFill}.
	 */
	private <E> void fillListForName(String name, List<? super E> listToFill, FillStrategy<E> fillStrategy) {
		// A null name is rejected before any scan; matching uses getSupplier, not the display
		// name.
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}

		for (SupplierAccount supaccount : listContracts) {
			if (name.equals(supaccount.getSupplier())) {
				List<Contract> contracts = supaccount.getContracts();
				for (Contract contract : contracts) {
					// Each strategy appends one contract's items of its type to listToFill, so
					// items from several accounts and contracts build up in list order.
					fillStrategy.execute(listToFill, contract);
				}
			}
		}
	}

	/**
	 * Builds one section per year of document creation for the supplier, with rows newest first.
	 */
	public Data getDataFromAllDocumentsFor(final String name) {
		Data data = new Data();
		ArrayList<Document> mDocuments = new ArrayList<Document>();
		fillListForName(name, mDocuments, new DocumentFillStrategy());

		ArrayList<Date> mHeaders = new ArrayList<Date>();
		List<Document> mRows = new ArrayList<Document>();

		for (Document mdocument : mDocuments) {
			mHeaders.add(DateUtils.getYearFormat(mdocument.getCreated_at()));
			mRows.add(mdocument);
		}

		mHeaders = sortDataListHeader(mHeaders);

		mRows = sortDocumentByDate(mRows);

		Calendar cal = Calendar.getInstance();
		for (Date adate : mHeaders) {
			cal.setTime(adate);
			int year = cal.get(Calendar.YEAR);

			data.addTitle(year + "");

			ArrayList<Document> filter = new ArrayList<Document>();
			for (Document row : mRows) {
				cal.setTime(DateUtils.getDate(row.getCreated_at()));
				if (cal.get(Calendar.YEAR) == year) {
					filter.add(row);
				}
			}

			ArrayList<Object> rows = new ArrayList<Object>();
			for (Document row : filter) {
				rows.add(row);
			}

			data.addRowItem(rows);
		}

		return data;
	}

	/**
	 * Sorts in place, newest first, by comparing s2 to s1; the returned list is the same object as
	 * the argument.
	 */
	List<Invoice> sortInvoiceByDate(List<Invoice> mRows) {
		Collections.sort(mRows, new Comparator<Invoice>() {
			@Override
			public int compare(Invoice s1, Invoice s2) {
				return DateUtils.getDate(s2.getIssued_at()).compareTo(
						DateUtils.getDate(s1.getIssued_at()));
			}

		});

		return mRows;
	}

	/**
	 * Sorts in place, newest first, by issue date, and returns the same list.
	 */
	List<Income> sortIncomeByDate(List<Income> mRows) {
		Collections.sort(mRows, new Comparator<Income>() {
			@Override
			public int compare(Income s1, Income s2) {
				return DateUtils.getDate(s2.getIssued_at()).compareTo(
						DateUtils.getDate(s1.getIssued_at()));
			}

		});

		return mRows;
	}

	/**
	 * Sorts in place, newest first, by creation date, and returns the same list.
	 */
	List<Document> sortDocumentByDate(List<Document> mRows) {
		Collections.sort(mRows, new Comparator<Document>() {
			@Override
			public int compare(Document s1, Document s2) {
				return DateUtils.getDate(s2.getCreated_at()).compareTo(
						DateUtils.getDate(s1.getCreated_at()));
			}

		});

		return mRows;
	}

	/**
	 * Returns every account whose status is none of the six listed in getAllSupplier, without
	 * removing repeated names; an empty or null shared list gives an empty result.
	 */
	public ArrayList<SupplierAccount> getAllSupplierComing() {
		ArrayList<SupplierAccount> listSupplier = new ArrayList<SupplierAccount>();

		if (listContracts != null && listContracts.size() > 0) {
			for (SupplierAccount supaccount : listContracts) {
				if (!supaccount.getStatus().equals("OK")
						&& !supaccount.getStatus().equals("Scraping")
						&& !supaccount.getStatus().equals(
								"CredentialsIncorrect")
						&& !supaccount.getStatus().equals("Resigned")
						&& !supaccount.getStatus().equals("TemporaryError")
						&& !supaccount.getStatus().equals("PermanentError")) {
					listSupplier.add(supaccount);
				}
			}
		}
		return listSupplier;

	}

/**
 * Returns the first account with exactly this name, or null when none matches or the shared list
 * is null.
 */
public SupplierAccount getSupplier(String name){
	if (listContracts!=null) {
		for (SupplierAccount mAccount : listContracts) {
			if (mAccount.getName().equals(name)) {
				return mAccount;
			}
		}
	}
	return null;
}


	/**
	 * Like getSupplier, but skips null entries and accounts whose status is
	 * "InitialCredentialsIncorrect", so a later account of the same name can be returned.
	 */
	public SupplierAccount getSupplierAlreadyAdded(String name) {
		if (listContracts != null) {
			for (SupplierAccount mAccount : listContracts) {
				if (mAccount != null
						&& mAccount.getName().equals(name)
						&& !"InitialCredentialsIncorrect".equals(mAccount.getStatus())) {
					return mAccount;
				}
			}
		}

		return null;
	}

	/**
	 * Matches when the account's status text equals the enum constant's name, such as a status
	 * "PermanentError" for a constant of that name.
	 */
	public SupplierAccount getSupplierInError(String name,
			Constant.FetchingStatuses status) {
		if (listContracts != null) {
			for (SupplierAccount mAccount : listContracts) {
				if (mAccount.getName().equals(name)
						&& status.name().equals(mAccount.getStatus()))
					return mAccount;
			}
		}

		return null;
	}
/**
 * Returns the getSupplier value, not the display name, of the first account owning an invoice with
 * this name.
 */
public String getSupplierIdentifierFromInvoices(String InvoiceName){
		if (listContracts!=null) {
			for (SupplierAccount mSupplier : listContracts) {
				ArrayList<Contract> mContracts = mSupplier.getContracts();
				if (mContracts != null) {
					for (Contract mContract : mContracts) {
						ArrayList<Invoice> mInvoices = mContract.getInvoices();
						for (Invoice mInvoice : mInvoices) {
							if (mInvoice.getName().equals(InvoiceName)) {
								return mSupplier.getSupplier();
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the getSupplier value of the first account owning an income with this name, or null.
	 */
	public String getSupplierIdentifierFromIncomes(String IncomeName) {
		if (listContracts != null) {
			for (SupplierAccount mSupplier : listContracts) {
				ArrayList<Contract> mContracts = mSupplier.getContracts();
				if (mContracts != null) {
					for (Contract mContract : mContracts) {
						ArrayList<Income> mIncomes = mContract.getIncomes();
						for (Income mIncome : mIncomes) {
							if (mIncome.getName().equals(IncomeName)) {
								return mSupplier.getSupplier();
							}
						}
					}
				}
			}
		}
		return null;
	}

	   /**
	    * Returns the display name of the first account owning an invoice with this name, or null.
	    */
	   public String getSupplierNameFromInvoiceName(String InvoiceName){
			for (SupplierAccount mSupplier : listContracts) {
				ArrayList<Contract> mContracts = mSupplier.getContracts();
				if (mContracts != null) {
					for (Contract mContract : mContracts) {
						ArrayList<Invoice> mInvoices = mContract.getInvoices();
						for (Invoice mInvoice : mInvoices) {
							if (mInvoice.getName().equals(InvoiceName)) {
								return mSupplier.getName()  ;
							}
						}
					}
				}
			}
			return null;
		}
	   
	   /**
	    * Returns the display name of the first account owning an income with this name, or null.
	    */
	   public String getSupplierNameFromIncomeName(String IncomeName){
			for (SupplierAccount mSupplier : listContracts) {
				ArrayList<Contract> mContracts = mSupplier.getContracts();
				if (mContracts != null) {
					for (Contract mContract : mContracts) {
						ArrayList<Income> mIncomes = mContract.getIncomes();
						for (Income mIncome : mIncomes) {
							if (mIncome.getName().equals(IncomeName)) {
								return mSupplier.getName();
							}
						}
					}
				}
			}
			return null;
		}

	/**
	 * Appends a contract's incomes for fillListForName.
	 */
	class IncomeFillStrategy implements FillStrategy<Income> {

		@Override
		public void execute(List<? super Income> listToFill, Contract contract) {
			listToFill.addAll(contract.getIncomes());
		}

	}

	/**
	 * Appends a contract's invoices for fillListForName.
	 */
	class InvoiceFillStrategy implements FillStrategy<Invoice> {

		@Override
		public void execute(List<? super Invoice> listToFill, Contract contract) {
			listToFill.addAll(contract.getInvoices());
		}

	}

	/**
	 * Appends a contract's documents for fillListForName.
	 */
	class DocumentFillStrategy implements FillStrategy<Document> {

		@Override
		public void execute(List<? super Document> listToFill, Contract contract) {
			listToFill.addAll(contract.getDocuments());
		}

	}

    /**
     * Orders cache file names of the form "<Month> <year>" as written by the builders above, first
     * by the number after the first space and then by the month index from DateUtils.getMonthInt.
     * A name ending in 13 sorts before one ending in 14, and within the same year an earlier month
     * sorts first.
     */
    private class GeneralBillsFileComparator implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			int i = 1;
			int rank1 = Integer.valueOf(s1.substring(s1.indexOf(" ") + 1));
			int rank2 = Integer.valueOf(s2.substring(s2.indexOf(" ") + 1));
			String month1 = s1.substring(0, s1.indexOf(" "));
			String month2 = s2.substring(0, s2.indexOf(" "));
			if (rank1 > rank2) {
				return i;
			} else if (rank1 < rank2) {
				i = -1;
				return i;
			} else if (DateUtils.getMonthInt(month1) > DateUtils
					.getMonthInt(month2)) {
				return i;
			} else if (DateUtils.getMonthInt(month1) < DateUtils
					.getMonthInt(month2)) {
				i = -1;
				return i;
			}
			// Zero means the same year and month index.
			return 0;
		}
	}

}
