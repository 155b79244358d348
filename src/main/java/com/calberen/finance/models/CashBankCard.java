/*
 * Card data for withdrawal: card and bank ids, account holder names, total and withdrawable
 * amounts, the limit and the contract flag, all as strings. bank_id starts at "0" and every other
 * field is null until filled.
 */
package com.calberen.finance.models;

public class CashBankCard extends Entity{

		/**
		 * ID
		 */
		public String id;

		/**
		 * 银行编号
		 */
		public String bank_id = "0";

		/**
		 * 主用户名
		 */
		public String account;

		/**
		 * 银行账号
		 */
		public String bank;

		/**
		 * 银行账号
		 */
		public String branch;

		/**
		 * 提现总额
		 */
		public String cash_amount;

		/**
		 * 可提现金额
		 */
		public String free_cash_amount;

		/**
		 * 是否签浓
		 */
		public String is_contract;

		/**
		 * 提示的缘由
		 */
		public String no_agree;

		/**
		 * 选中的银行卡的id
		 */
		public String status;

		/**
		 * 提现银行卡的用户
		 */
		public String user_id;

		/**
		 * 该银行的提现限额
		 */
		public String contract_limit;

		/**
		 * 开户名
		 */
		public String cn_name;
}
