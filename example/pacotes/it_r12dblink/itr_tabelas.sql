prompt Pacote ITR_TABELAS
@../define.sql
prompt Criando as tabelas do IT_R12DBLINK...
create table itr_tabelas_exemplo (id number);
