create database if not exists revo default character set utf8mb4;
use revo;
drop table if exists sys_user, sys_menu, sys_role_menu, sys_code_type, sys_code_detail, sys_param;
create table sys_user (id int auto_increment primary key, login_name varchar(50), password varchar(50), user_kind char(1), role_id int);
create table sys_menu (id int auto_increment primary key, parent_id int, menu_name varchar(50), href varchar(100));
create table sys_role_menu (id int auto_increment primary key, role_id int, menu_id int);
create table sys_code_type (id int auto_increment primary key, type_code varchar(50), `sql` varchar(500), valid_flag char(1));
create table sys_code_detail (id int auto_increment primary key, type_id int, code_value varchar(50), code_name varchar(50));
create table sys_param (id int auto_increment primary key, name varchar(50), value varchar(200));
insert into sys_user values (1, 'admin', 'admin', '1', 0), (2, 'user', 'user', '0', 1);
insert into sys_menu values (1, 0, '系统管理', null), (2, 1, '首页', '/m/start'), (3, 1, '用户管理', '/m/user'),
	(4, 0, '基础数据', null), (5, 4, '代码表', '/m/code');
insert into sys_role_menu (role_id, menu_id) values (1, 1), (1, 2);
insert into sys_code_type values (1, 'sex', null, '1'), (3, 'old', null, '0'),
	(2, 'user', 'select login_name code_value, login_name code_name from sys_user', '1');
insert into sys_code_detail (type_id, code_value, code_name) values (1, '02', '女'), (1, '01', '男'), (3, '01', '旧');
insert into sys_param (name, value) values ('site_name', 'revo');
