-- Seed data, run at every start after Hibernate has created or updated the PO tables.
-- Every statement is idempotent: CREATE TABLE IF NOT EXISTS and INSERT IGNORE on fixed keys.

-- ---------------------------------------------------------------------------------------------
-- Tables the code queries in SQL that no PO maps
-- ---------------------------------------------------------------------------------------------

-- Code items, read by CodeService per code type. C_IS_DEFAULT and C_IS_COMMON hold YES or NO.
CREATE TABLE IF NOT EXISTS TP_CODE_ITEM (
	C_TYPE_CODE varchar(255) NOT NULL,
	C_CODE varchar(255) NOT NULL,
	C_NAME varchar(255) NOT NULL,
	C_VALUE varchar(255),
	C_PARENT_CODE varchar(255),
	C_IS_DEFAULT varchar(255),
	C_IS_COMMON varchar(255),
	C_ORDER int,
	PRIMARY KEY (C_TYPE_CODE, C_CODE)
) ENGINE=InnoDB;

-- System parameters, read by ParamService by code.
CREATE TABLE IF NOT EXISTS TP_SYSTEM_PARAM (
	C_CODE varchar(255) NOT NULL,
	C_VALUE varchar(4000),
	C_NAME varchar(255),
	PRIMARY KEY (C_CODE)
) ENGINE=InnoDB;

-- Organisation units (all versions) as the selector SQL reads them: a view over TB_V_ORG_ORGUNIT,
-- the table of the PO OrgUnitPO, so units saved through the PO show in the trees. The dates are
-- cast to datetime because the selector DAOs read them as timestamps. An older start created a
-- table of this name; it is dropped (a note only once it is the view).
DROP TABLE IF EXISTS TB_ORG_ORGUNIT;
CREATE OR REPLACE VIEW TB_ORG_ORGUNIT AS SELECT C_OID, C_HID, C_SETID, C_TYPE, C_CODE, C_NAME,
	C_EST_DATE, C_LEVEL, C_LOCATION_HID, C_STATUS,
	CAST(C_BEGIN_DATE AS DATETIME) AS C_BEGIN_DATE, CAST(C_END_DATE AS DATETIME) AS C_END_DATE
	FROM TB_V_ORG_ORGUNIT;

-- Superior relation of organisation units per dimension.
CREATE TABLE IF NOT EXISTS TB_ORG_UNITRELATION (
	C_OID varchar(255) NOT NULL,
	C_ORG_HID varchar(255),
	C_SUPERIOR_HID varchar(255),
	C_DIM_HID varchar(255),
	C_PATH_CODE varchar(4000),
	C_STATUS varchar(255),
	C_BEGIN_DATE datetime,
	C_END_DATE datetime,
	C_DISPLAYNO int,
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- Organisation dimensions (reporting lines).
CREATE TABLE IF NOT EXISTS TB_ORG_DIMENSION (
	C_OID varchar(255) NOT NULL,
	C_SETID varchar(255),
	C_HID varchar(255),
	C_CODE varchar(255),
	C_NAME varchar(255),
	C_EFFECTIVE_DATE_BEGIN datetime,
	C_EFFECTIVE_DATE_END datetime,
	C_EFFECTIVE_STATUS varchar(255),
	C_ISDEFAULT varchar(255),
	C_REMARK varchar(4000),
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- Employee master rows (photo ids).
CREATE TABLE IF NOT EXISTS TB_STA_EMP (
	C_OID varchar(255) NOT NULL,
	C_PHOTO varchar(255),
	C_THUMBNAIL_PHOTO varchar(255),
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- Menu nodes of the function tree.
CREATE TABLE IF NOT EXISTS TP_SECURITY_MENUFILE (
	C_OID varchar(255) NOT NULL,
	C_PARENT_ID varchar(255),
	C_CODE varchar(255),
	C_FUNCTION_TYPE varchar(255),
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- Functions of the function tree.
CREATE TABLE IF NOT EXISTS TP_SECURITY_FUNCTION (
	C_OID varchar(255) NOT NULL,
	C_PARENT_ID varchar(255),
	C_CODE varchar(255),
	C_NAME varchar(255),
	C_FUNCTION_TYPE varchar(255),
	C_SC_CODE varchar(255),
	C_DC_CODE varchar(255),
	C_ENTRY_VIEW varchar(4000),
	C_BEANNAME varchar(255),
	C_ISHRVISIBLE varchar(255),
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- Operations of the function tree.
CREATE TABLE IF NOT EXISTS TP_SECURITY_OPERATION (
	C_OID varchar(255) NOT NULL,
	C_PARENT_ID varchar(255),
	C_CODE varchar(255),
	C_FUNCTION_TYPE varchar(255),
	C_SC_CODE varchar(255),
	C_DC_CODE varchar(255),
	C_FUNCTION_CODE varchar(255),
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- Information set permissions assigned to users through TP_SECURITY_U_INFOPERMISSION.
CREATE TABLE IF NOT EXISTS TP_SECURITY_INFO_PERMISSION (
	C_OID varchar(255) NOT NULL,
	C_NAME varchar(255),
	PRIMARY KEY (C_OID)
) ENGINE=InnoDB;

-- ---------------------------------------------------------------------------------------------
-- Code items (C_VALUE repeats the code)
-- ---------------------------------------------------------------------------------------------

INSERT IGNORE INTO TP_CODE_ITEM (C_TYPE_CODE, C_CODE, C_NAME, C_VALUE, C_PARENT_CODE, C_IS_DEFAULT, C_IS_COMMON, C_ORDER) VALUES
	('CODE_WhetherType', '1', 'Yes', '1', NULL, 'NO', 'YES', 1),
	('CODE_WhetherType', '0', 'No', '0', NULL, 'NO', 'YES', 2),

	('CODE_StatusType', '1', 'Active', '1', NULL, 'YES', 'YES', 1),
	('CODE_StatusType', '0', 'Inactive', '0', NULL, 'NO', 'YES', 2),

	('CODE_UserType', '0', 'Super administrator', '0', NULL, 'NO', 'YES', 1),
	('CODE_UserType', '1', 'Administrator', '1', NULL, 'NO', 'YES', 2),
	('CODE_UserType', '2', 'HR user', '2', NULL, 'NO', 'YES', 3),
	('CODE_UserType', '3', 'User', '3', NULL, 'YES', 'YES', 4),
	('CODE_UserType', '4', 'Temporary HR user', '4', NULL, 'NO', 'YES', 5),
	('CODE_UserType', '5', 'Temporary user', '5', NULL, 'NO', 'YES', 6),

	('CODE_UserNameGenerateType', '0', 'Name in pinyin', '0', NULL, 'NO', 'YES', 1),
	('CODE_UserNameGenerateType', '1', 'Employee ID', '1', NULL, 'YES', 'YES', 2),

	('CODE_LanguageType', 'en_US', 'English', 'en_US', NULL, 'YES', 'YES', 1),
	('CODE_LanguageType', 'zh_CN', 'Chinese (Simplified)', 'zh_CN', NULL, 'NO', 'YES', 2),

	('CODE_BatchUserType', '1', 'Selected employees', '1', NULL, 'YES', 'YES', 1),
	('CODE_BatchUserType', '2', 'By department', '2', NULL, 'NO', 'YES', 2),

	('CODE_ForRoleType', '0', 'Management role', '0', NULL, 'NO', 'YES', 1),
	('CODE_ForRoleType', '1', 'User role', '1', NULL, 'YES', 'YES', 2),

	('CODE_FuncNodeType', '0', 'First-level menu', '0', NULL, 'NO', 'YES', 1),
	('CODE_FuncNodeType', '1', 'Second-level menu', '1', NULL, 'NO', 'YES', 2),
	('CODE_FuncNodeType', '2', 'Function', '2', NULL, 'NO', 'YES', 3),
	('CODE_FuncNodeType', '3', 'Operation', '3', NULL, 'NO', 'YES', 4),

	('CODE_RestrictSourceType', 'url', 'URL', 'url', NULL, 'NO', 'YES', 1),
	('CODE_RestrictSourceType', 'sql', 'SQL', 'sql', NULL, 'YES', 'YES', 2),
	('CODE_RestrictSourceType', 'class', 'Class', 'class', NULL, 'NO', 'YES', 3),
	('CODE_RestrictSourceType', 'definition', 'Definition', 'definition', NULL, 'NO', 'YES', 4),
	('CODE_RestrictSourceType', 'other', 'Other', 'other', NULL, 'NO', 'YES', 5),

	('CODE_DataSourceType', 'sql', 'SQL', 'sql', NULL, 'YES', 'YES', 1),
	('CODE_DataSourceType', 'class', 'Class', 'class', NULL, 'NO', 'YES', 2),

	('CODE_OrgType', '0', 'Company', '0', NULL, 'NO', 'YES', 1),
	('CODE_OrgType', '1', 'Department', '1', NULL, 'YES', 'YES', 2),

	('CODE_AdministrationArea', '1', 'Headquarters area', '1', NULL, 'NO', 'YES', 1),
	('CODE_AdministrationArea', '2', 'Branch area', '2', NULL, 'NO', 'YES', 2),

	('CODE_DepartmentType', '1', 'Management department', '1', NULL, 'NO', 'YES', 1),
	('CODE_DepartmentType', '2', 'Business department', '2', NULL, 'NO', 'YES', 2),

	('CODE_EmployeeActiveStatus', '1', 'Active', '1', NULL, 'YES', 'YES', 1),
	('CODE_EmployeeActiveStatus', '0', 'Inactive', '0', NULL, 'NO', 'YES', 2),

	('CODE_StaffStatusType', '1', 'On staff', '1', NULL, 'YES', 'YES', 1),
	('CODE_StaffStatusType', '2', 'Left', '2', NULL, 'NO', 'YES', 2),

	('CODE_GenderType', '1', 'Male', '1', NULL, 'NO', 'YES', 1),
	('CODE_GenderType', '2', 'Female', '2', NULL, 'NO', 'YES', 2),

	('CODE_Marital', '1', 'Single', '1', NULL, 'NO', 'YES', 1),
	('CODE_Marital', '2', 'Married', '2', NULL, 'NO', 'YES', 2),

	('CODE_Nation', '1', 'Ethnic group 1', '1', NULL, 'NO', 'YES', 1),
	('CODE_Nation', '2', 'Ethnic group 2', '2', NULL, 'NO', 'YES', 2),

	('CODE_Nationality', '1', 'Domestic', '1', NULL, 'YES', 'YES', 1),
	('CODE_Nationality', '2', 'Foreign', '2', NULL, 'NO', 'YES', 2),

	('CODE_PolityType', '1', 'Party member', '1', NULL, 'NO', 'YES', 1),
	('CODE_PolityType', '2', 'Non-party', '2', NULL, 'NO', 'YES', 2),

	('CODE_JobType', '1', 'Management', '1', NULL, 'NO', 'YES', 1),
	('CODE_JobType', '2', 'Professional', '2', NULL, 'NO', 'YES', 2),

	('CODE_PositionType', '1', 'Main position', '1', NULL, 'YES', 'YES', 1),
	('CODE_PositionType', '2', 'Part-time position', '2', NULL, 'NO', 'YES', 2);

-- ---------------------------------------------------------------------------------------------
-- System parameters
-- ---------------------------------------------------------------------------------------------

INSERT IGNORE INTO TP_SYSTEM_PARAM (C_CODE, C_VALUE, C_NAME) VALUES
	('passwordEncryption', 'SHA-1', 'Password digest algorithm (MD5 or SHA-1)'),
	('passwordRule', 'nul2[6-16]', 'Password rule: 2 of digit, upper and lower case, 6 to 16 characters'),
	('passwordPattern', '[username]', 'Initial password pattern: [username] and [random] are replaced'),
	('attemptTimes', '5', 'Failed login attempts before the account is locked'),
	('lockTime', '30', 'Minutes a locked account stays locked'),
	('PwdActivatedDays', '0', 'Days a password stays valid, 0 for never expiring'),
	('firstLoginUpdatePwd', '0', 'Require a password change at first login (1 yes, 0 no)'),
	('validateCode', '0', 'Ask for a validation code at login (1 yes, 0 no)'),
	('empRelateMultiUser', '0', 'One employee may relate to several users (1 yes, 0 no)'),
	('adminRelateEmp', '0', 'Administrators are related to employees (1 yes, 0 no)'),
	('defaultTimeZone', 'UTC', 'Default time zone ID'),
	('useDefaultTimeZone', '1', 'Use the default time zone for every user (1) or the user''s own (0)');

-- ---------------------------------------------------------------------------------------------
-- Super administrator: login admin, password admin123 stored as lower-case hex SHA-1 of its
-- UTF-8 bytes (Digest with the passwordEncryption parameter), domain -1, user type 0.
-- ---------------------------------------------------------------------------------------------

INSERT IGNORE INTO TP_SECURITY_USER (C_OID, C_ACCOUNT_NAME, C_CERTIFICATION_DOMAIN, C_PASSWORD, C_MAIL,
		C_LAST_MODIFY_TIME, C_IS_DEFAULT_PASSWORD, C_ACCOUNT_IS_ENABLE, C_IS_AVAILABLE_REPORT_DESIGNER,
		C_ACCOUNT_EFFECT_DATE, C_ACCOUNT_FAILURE_DATE, C_ACCOUNT_IS_LOCK, C_ACCOUNT_LOCK_TIME,
		C_LOCK_EXECUTIVE_TIME, C_ACCOUNT_CREATION_TIME, C_ACCOUNT_CREATOR, C_OPERATOR, C_OPERTIME,
		C_DESCRIPTION) VALUES
	('00000000000000000000000000000001', 'admin', '-1', 'f865b53623b121fd34ee5426c792e5c33af8c227',
		'admin@localhost', '2000-01-01 00:00:00', '0', '1', '0',
		'2000-01-01', NULL, '0', NULL,
		NULL, '2000-01-01', 'admin', 'admin', '2000-01-01 00:00:00',
		'Super administrator');

INSERT IGNORE INTO TP_SECURITY_USER_ADDITION_INFO (C_OID, C_USER_ID, C_USER_TYPE, C_EMPLOYEE_ID,
		C_DEFAULT_LANGUAGE, C_TEMPLATE_ID, C_IS_SECONDARY_CERTIFICATION, C_OPERTIME, C_OPERATOR,
		C_SETMENU_ID, C_BIZ_UNIT_ID, C_TIMEZONE) VALUES
	('00000000000000000000000000000002', '00000000000000000000000000000001', '0', NULL,
		'en_US', NULL, '0', '2000-01-01 00:00:00', 'admin',
		NULL, NULL, 'UTC');

INSERT IGNORE INTO TP_SECURITY_LOGIN_MODE (C_OID, C_USER_ID, C_OPERTIME, C_OPERATOR) VALUES
	('00000000000000000000000000000003', '00000000000000000000000000000001', '2000-01-01 00:00:00', 'admin');

-- ---------------------------------------------------------------------------------------------
-- Roles and permissions: the nodes of menu/menufile.xml (read by MenuFileCache) as rows of the
-- tables the role DAOs join; ids are the menufile ids (an operation id is the uniqueCode a call
-- sends). C_FUNCTION_TYPE holds CODE_FuncNodeType (0 first-level menu, 1 second-level menu,
-- 2 function, 3 operation); C_SC_CODE/C_DC_CODE/C_FUNCTION_CODE the codes of the enclosing nodes.
-- Keep in step with menufile.xml.
-- ---------------------------------------------------------------------------------------------

INSERT IGNORE INTO TP_SECURITY_MENUFILE (C_OID, C_PARENT_ID, C_CODE, C_FUNCTION_TYPE) VALUES
	('PLATFORM', '-1', 'platform', '0'),
	('PLATFORM_SECURITY', 'PLATFORM', 'security', '1'),
	('PLATFORM_SYSTEM', 'PLATFORM', 'system', '1'),
	('PLATFORM_PERSONAL', 'PLATFORM', 'personal', '1');

INSERT IGNORE INTO TP_SECURITY_FUNCTION (C_OID, C_PARENT_ID, C_CODE, C_NAME, C_FUNCTION_TYPE, C_SC_CODE,
		C_DC_CODE, C_ENTRY_VIEW, C_ISHRVISIBLE) VALUES
	('FUNC_USER_MANAGEMENT', 'PLATFORM_SECURITY', 'userManagement', '用户管理', '2', 'platform', 'security', '/platform/userManagement.view', '1'),
	('FUNC_ADMIN_USER_MANAGEMENT', 'PLATFORM_SECURITY', 'adminUserManagement', '管理员用户管理', '2', 'platform', 'security', '/platform/adminUserManagement.view', '1'),
	('FUNC_TEMP_USER_MANAGEMENT', 'PLATFORM_SECURITY', 'tempUserManagement', '临时用户管理', '2', 'platform', 'security', '/platform/tempUserManagement.view', '1'),
	('FUNC_USER_ROLE_MANAGEMENT', 'PLATFORM_SECURITY', 'userRoleManagement', '用户角色管理', '2', 'platform', 'security', '/platform/userRoleManagement.view', '1'),
	('FUNC_ROLE_MANAGEMENT', 'PLATFORM_SECURITY', 'roleManagement', '角色管理', '2', 'platform', 'security', '/platform/roleManagement.view', '1'),
	('FUNC_DATA_RESTRICT', 'PLATFORM_SECURITY', 'dataRestrict', '数据约束管理', '2', 'platform', 'security', '/platform/dataRestrict.view', '1'),
	('FUNC_ONLINE_USER', 'PLATFORM_SYSTEM', 'onlineUser', '在线用户', '2', 'platform', 'system', '/platform/onlineUser.view', '1'),
	('FUNC_CORE_SERVICE', 'PLATFORM_SYSTEM', 'coreService', '系统工具', '2', 'platform', 'system', '/platform/coreService.view', '1'),
	('FUNC_PASSWORD_MANAGEMENT', 'PLATFORM_PERSONAL', 'passwordManagement', '修改密码', '2', 'platform', 'personal', '/platform/passwordManagement.view', '1'),
	('FUNC_USER_PROFILE', 'PLATFORM_PERSONAL', 'userProfile', '个人信息', '2', 'platform', 'personal', '/platform/userProfile.view', '1'),
	('FUNC_SHORTCUT_MENU', 'PLATFORM_PERSONAL', 'shortcutMenu', '快捷菜单', '2', 'platform', 'personal', '/platform/shortcutMenu.view', '1');

INSERT IGNORE INTO TP_SECURITY_OPERATION (C_OID, C_PARENT_ID, C_CODE, C_FUNCTION_TYPE, C_SC_CODE, C_DC_CODE,
		C_FUNCTION_CODE) VALUES
	('OPER_USER_QUERY', 'FUNC_USER_MANAGEMENT', 'query', '3', 'platform', 'security', 'userManagement'),
	('OPER_USER_ADD', 'FUNC_USER_MANAGEMENT', 'add', '3', 'platform', 'security', 'userManagement'),
	('OPER_USER_MODIFY', 'FUNC_USER_MANAGEMENT', 'modify', '3', 'platform', 'security', 'userManagement'),
	('OPER_USER_DELETE', 'FUNC_USER_MANAGEMENT', 'delete', '3', 'platform', 'security', 'userManagement'),
	('OPER_USER_ENABLE', 'FUNC_USER_MANAGEMENT', 'enable', '3', 'platform', 'security', 'userManagement'),
	('OPER_USER_UNLOCK', 'FUNC_USER_MANAGEMENT', 'unlock', '3', 'platform', 'security', 'userManagement'),
	('OPER_ADMIN_USER_QUERY', 'FUNC_ADMIN_USER_MANAGEMENT', 'query', '3', 'platform', 'security', 'adminUserManagement'),
	('OPER_ADMIN_USER_ADD', 'FUNC_ADMIN_USER_MANAGEMENT', 'add', '3', 'platform', 'security', 'adminUserManagement'),
	('OPER_ADMIN_USER_MODIFY', 'FUNC_ADMIN_USER_MANAGEMENT', 'modify', '3', 'platform', 'security', 'adminUserManagement'),
	('OPER_ADMIN_USER_DELETE', 'FUNC_ADMIN_USER_MANAGEMENT', 'delete', '3', 'platform', 'security', 'adminUserManagement'),
	('OPER_ADMIN_USER_ROLE', 'FUNC_ADMIN_USER_MANAGEMENT', 'role', '3', 'platform', 'security', 'adminUserManagement'),
	('OPER_TEMP_USER_QUERY', 'FUNC_TEMP_USER_MANAGEMENT', 'query', '3', 'platform', 'security', 'tempUserManagement'),
	('OPER_TEMP_USER_ADD', 'FUNC_TEMP_USER_MANAGEMENT', 'add', '3', 'platform', 'security', 'tempUserManagement'),
	('OPER_TEMP_USER_MODIFY', 'FUNC_TEMP_USER_MANAGEMENT', 'modify', '3', 'platform', 'security', 'tempUserManagement'),
	('OPER_TEMP_USER_DELETE', 'FUNC_TEMP_USER_MANAGEMENT', 'delete', '3', 'platform', 'security', 'tempUserManagement'),
	('OPER_TEMP_USER_ROLE', 'FUNC_TEMP_USER_MANAGEMENT', 'role', '3', 'platform', 'security', 'tempUserManagement'),
	('OPER_USER_ROLE_QUERY', 'FUNC_USER_ROLE_MANAGEMENT', 'query', '3', 'platform', 'security', 'userRoleManagement'),
	('OPER_USER_ROLE_MODIFY', 'FUNC_USER_ROLE_MANAGEMENT', 'modify', '3', 'platform', 'security', 'userRoleManagement'),
	('OPER_USER_ROLE_BATCH', 'FUNC_USER_ROLE_MANAGEMENT', 'batchSave', '3', 'platform', 'security', 'userRoleManagement'),
	('OPER_ROLE_QUERY', 'FUNC_ROLE_MANAGEMENT', 'query', '3', 'platform', 'security', 'roleManagement'),
	('OPER_ROLE_ADD', 'FUNC_ROLE_MANAGEMENT', 'add', '3', 'platform', 'security', 'roleManagement'),
	('OPER_ROLE_MODIFY', 'FUNC_ROLE_MANAGEMENT', 'modify', '3', 'platform', 'security', 'roleManagement'),
	('OPER_ROLE_DELETE', 'FUNC_ROLE_MANAGEMENT', 'delete', '3', 'platform', 'security', 'roleManagement'),
	('OPER_ROLE_COPY', 'FUNC_ROLE_MANAGEMENT', 'copy', '3', 'platform', 'security', 'roleManagement'),
	('OPER_ROLE_DISTRIBUTE', 'FUNC_ROLE_MANAGEMENT', 'distribute', '3', 'platform', 'security', 'roleManagement'),
	('OPER_ROLE_RESTRICT', 'FUNC_ROLE_MANAGEMENT', 'restrict', '3', 'platform', 'security', 'roleManagement'),
	('OPER_RESTRICT_QUERY', 'FUNC_DATA_RESTRICT', 'query', '3', 'platform', 'security', 'dataRestrict'),
	('OPER_RESTRICT_SAVE', 'FUNC_DATA_RESTRICT', 'save', '3', 'platform', 'security', 'dataRestrict'),
	('OPER_RESTRICT_DELETE', 'FUNC_DATA_RESTRICT', 'delete', '3', 'platform', 'security', 'dataRestrict'),
	('OPER_ONLINE_USER_QUERY', 'FUNC_ONLINE_USER', 'query', '3', 'platform', 'system', 'onlineUser'),
	('OPER_ONLINE_USER_REMOVE', 'FUNC_ONLINE_USER', 'remove', '3', 'platform', 'system', 'onlineUser'),
	('OPER_SQL_QUERY', 'FUNC_CORE_SERVICE', 'sqlQuery', '3', 'platform', 'system', 'coreService'),
	('OPER_KEY_INDEX_QUERY', 'FUNC_CORE_SERVICE', 'keyIndexQuery', '3', 'platform', 'system', 'coreService'),
	('OPER_KEY_INDEX_SAVE', 'FUNC_CORE_SERVICE', 'keyIndexSave', '3', 'platform', 'system', 'coreService'),
	('OPER_CACHE_QUERY', 'FUNC_CORE_SERVICE', 'cacheQuery', '3', 'platform', 'system', 'coreService'),
	('OPER_CACHE_CLEAR', 'FUNC_CORE_SERVICE', 'cacheClear', '3', 'platform', 'system', 'coreService'),
	('OPER_PASSWORD_MODIFY', 'FUNC_PASSWORD_MANAGEMENT', 'modify', '3', 'platform', 'personal', 'passwordManagement'),
	('OPER_PROFILE_MODIFY', 'FUNC_USER_PROFILE', 'modify', '3', 'platform', 'personal', 'userProfile'),
	('OPER_SHORTCUT_MENU_SAVE', 'FUNC_SHORTCUT_MENU', 'save', '3', 'platform', 'personal', 'shortcutMenu'),
	('OPER_SHORTCUT_MENU_DELETE', 'FUNC_SHORTCUT_MENU', 'delete', '3', 'platform', 'personal', 'shortcutMenu');

-- The root role group roles are saved under (RolePO.groupId is NOT NULL; no screen creates groups).
INSERT IGNORE INTO TP_SECURITY_ROLE_GROUP (C_OID, C_NAME, C_PARENT_ID, C_TYPE, C_ROLE_ID, C_OPERATOR, C_OPERTIME) VALUES
	('00000000000000000000000000000070', 'Roles', '-1', 'UserRole', '-1', 'admin', '2000-01-01 00:00:00');

-- ---------------------------------------------------------------------------------------------
-- User management: the user saves insert addition-info rows without language and time zone
-- (the role step or the profile sets them later); the columns take the default language of
-- CODE_LanguageType and the defaultTimeZone parameter, and stay empty when a save gives none.
-- ---------------------------------------------------------------------------------------------

ALTER TABLE TP_SECURITY_USER_ADDITION_INFO MODIFY C_DEFAULT_LANGUAGE varchar(256) NULL DEFAULT 'en_US',
	MODIFY C_TIMEZONE varchar(256) NULL DEFAULT 'UTC';

-- ---------------------------------------------------------------------------------------------
-- Org, position and employee selectors: the code items OrgUnitPO reads for the person in charge
-- (C_PIC_TYPE: 0 an employee id, 1 a position hid) and the unit level.
-- ---------------------------------------------------------------------------------------------

INSERT IGNORE INTO TP_CODE_ITEM (C_TYPE_CODE, C_CODE, C_NAME, C_VALUE, C_PARENT_CODE, C_IS_DEFAULT, C_IS_COMMON, C_ORDER) VALUES
	('ORGANIZATION_LEADER_TYPE', '0', 'Employee', '0', NULL, 'YES', 'YES', 1),
	('ORGANIZATION_LEADER_TYPE', '1', 'Position', '1', NULL, 'NO', 'YES', 2),
	('ORGANIZATION_LEVEL', '1', 'Level 1', '1', NULL, 'YES', 'YES', 1),
	('ORGANIZATION_LEVEL', '2', 'Level 2', '2', NULL, 'NO', 'YES', 2);

-- ---------------------------------------------------------------------------------------------
-- Data restrictions: the type Org that the org, position and employee selectors ask for by code,
-- on the columns they restrict (unit hid, and the department of an employee). Its id is listed in
-- restrictTypeIds of menu/menufile.xml; default permission 0: a role without a rule sees all rows.
-- ---------------------------------------------------------------------------------------------

INSERT IGNORE INTO TP_SECURITY_RESTRICT_TYPE (C_OID, C_NAME, C_CODE, C_DEFAULT_PERMISSION, C_STATUS,
		C_DESCRIPTION, C_OPERTIME, C_OPERATOR) VALUES
	('00000000000000000000000000000090', 'Organization', 'Org', '0', '1',
		'Org units a role may see', '2000-01-01 00:00:00', 'admin');

INSERT IGNORE INTO TP_SECURITY_RESTRICT_TABLE_COL (C_OID, C_TABLE_NAME, C_COLUMN_NAME, C_RESTRICT_TYPE_CODE,
		C_RESTRICT_TYPE_ID, C_OPERTIME, C_OPERATOR) VALUES
	('00000000000000000000000000000091', 'TB_ORG_ORGUNIT', 'C_HID', 'Org', '00000000000000000000000000000090', '2000-01-01 00:00:00', 'admin'),
	('00000000000000000000000000000092', 'TB_V_ORG_ORGUNIT', 'C_HID', 'Org', '00000000000000000000000000000090', '2000-01-01 00:00:00', 'admin'),
	('00000000000000000000000000000093', 'TB_V_STA_EMP_ORG', 'C_DEPT_HID', 'Org', '00000000000000000000000000000090', '2000-01-01 00:00:00', 'admin');
